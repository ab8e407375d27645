/*
 * Base for the app's fragments. In onCreateView it fills the shared fields (application,
 * preferences, database, event bus). It then adds each child fragment registered through
 * addFragment to the container, hidden, unless a fragment with the same tag already exists.
 * Because the registration lists are read only there, subclasses must call addFragment before
 * onCreateView runs. configureActionBar and releaseActionBar are empty hooks run when the view is
 * created and destroyed. registerBus pairs with the unregister in onDestroyView. On resume, while
 * this fragment is not visible, all its children are hidden in one transaction.
 */
package com.norvatra.bible.activity.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragment;
import com.norvatra.bible.BibleApplication;
import com.norvatra.bible.storage.BibleDatabase;
import com.norvatra.bible.storage.BiblePreferences;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFragment extends SherlockFragment {
	protected BibleApplication application;
	protected BiblePreferences settings;
	protected BibleDatabase database;
	protected EventBus eventBus;
	private boolean registered = false;
	/**
	 * These are parallel lists: index i of each describes the same child fragment.
	 */
	private List fragmentClasses = new ArrayList(0);
	private List fragmentTags = new ArrayList(0);
	private List fragmentArgs = new ArrayList(0);

	private void hideInactiveFragments() {
		if (isVisible()) {
			return;
		}

		FragmentManager fragmentManager = getFragmentManager();
		FragmentTransaction tx = null;
		// A transaction is opened only when a child is found, so nothing is committed when none
		// exist.
		for (Object tag : fragmentTags) {
			Fragment fragment = fragmentManager.findFragmentByTag((String) tag);
			if (fragment != null) {
				if (tx == null) {
					tx = fragmentManager.beginTransaction();
				}
				tx.hide(fragment);
			}
		}
		if (tx != null) {
			tx.commit();
		}
	}

	protected void addFragment(Class cls, String tag, Bundle bundle) {
		fragmentClasses.add(cls);
		fragmentTags.add(tag);
		fragmentArgs.add(bundle);
	}

	protected void configureActionBar(ActionBar actionbar) {
	}

	public List getFragmentTags() {
		return fragmentTags;
	}

	/**
	 * eventBus is set in onCreateView, so this must not be called before then.
	 */
	protected void registerBus() {
		registered = true;
		eventBus.register(this);
	}

	protected void releaseActionBar(ActionBar actionbar) {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		application = (BibleApplication) getActivity().getApplicationContext();
		settings = BiblePreferences.getInstance();
		database = BibleDatabase.getInstance();
		eventBus = EventBus.getDefault();
		FragmentManager fragmentManager = getFragmentManager();
		// Adds each registered child fragment once, hidden until needed
		for (int i = 0; i < fragmentClasses.size(); i++) {
			Class fragCls = (Class) fragmentClasses.get(i);
			// Looking up the tag first keeps a recreated parent from adding a second copy of a
			// child the FragmentManager already holds.
			Fragment fragment = fragmentManager.findFragmentByTag((String) fragmentTags.get(i));
			if (fragment == null) {
				try {
					fragment = (Fragment) fragCls.newInstance();
				} catch (java.lang.InstantiationException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
				fragment.setArguments((Bundle) fragmentArgs.get(i));
				fragmentManager.beginTransaction().add(container.getId(), fragment, (String) fragmentTags.get(i)).hide(fragment).commit();
			}
		}

		configureActionBar(getSherlockActivity().getSupportActionBar());

		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onDestroyView() {
		releaseActionBar(getSherlockActivity().getSupportActionBar());
		if (registered) {
			eventBus.unregister(this);
			registered = false;
		}
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		super.onResume();
		hideInactiveFragments();
	}
}
