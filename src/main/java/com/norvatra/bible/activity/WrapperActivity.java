package com.norvatra.bible.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.Window;
import com.norvatra.bible.R;
import com.norvatra.bible.state.ActivityState;

import de.greenrobot.event.EventBus;

/**
 * The app's one screen: a drawer of DrawerItem rows, whose targets are shown in the content frame.
 */
public class WrapperActivity extends SherlockFragmentActivity implements AdapterView.OnItemClickListener {
	private DrawerLayout drawerLayout;
	private ListView drawerList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(R.layout.activity_wrapper);

		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		drawerList = (ListView) findViewById(R.id.left_drawer);
		drawerList.setAdapter(new DrawerAdapter(this));
		drawerList.setOnItemClickListener(this);

		EventBus.getDefault().register(this);
		if (savedInstanceState == null) {
			show(DrawerItem.Reader, null);
		}
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * Shows a new instance of the item's target in the content frame, in place of what it held.
	 */
	void show(DrawerItem item, Bundle args) {
		FragmentManager manager = getSupportFragmentManager();
		manager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		// Screens keep hidden fragments in the frame, and replace() of this support library skips
		// every other one, so each is removed here.
		FragmentTransaction transaction = manager.beginTransaction();
		if (manager.getFragments() != null) {
			for (Fragment old : manager.getFragments()) {
				if (old != null && old.isAdded()) {
					transaction.remove(old);
				}
			}
		}
		transaction.add(R.id.content_frame, Fragment.instantiate(this, item.getTarget().getName(), args)).commit();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		show((DrawerItem) parent.getItemAtPosition(position), null);
		drawerLayout.closeDrawer(drawerList);
	}

	public void onEvent(ActivityState state) {
		show(state.getActivity(), state.getBundle());
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			drawerLayout.openDrawer(drawerList);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
