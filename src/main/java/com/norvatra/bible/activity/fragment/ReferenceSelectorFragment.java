/*
 * Lets the user pick a book and then a chapter on two tabs, a TabHost kept in step with a pager of
 * book and chapter fragments by TabPagerAdapter. The reader shows it over itself and steers its
 * tab through FragmentWithFlag events. A chosen book arrives as a BookWithFlag event and moves it
 * on to the chapter tab.
 */
package com.norvatra.bible.activity.fragment;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TabHost;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.norvatra.bible.R;
import com.norvatra.bible.model.BibleReference;
import com.norvatra.bible.state.BookWithFlag;
import com.norvatra.bible.state.FragmentWithFlag;

public class ReferenceSelectorFragment extends BaseFragment {

	private final static String TAG = ReferenceSelectorFragment.class.getSimpleName();
    private TabHost tabHost;
    private ViewPager pager;
    private TabPagerAdapter tabAdapter;

	/**
	 * Builds the same menu as the reader and applies the stored settings the same way, so both
	 * items keep working while the selector covers the reader.
	 */
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.fragment_reader, menu);
		
		// check menu items
		for (int i = 0, len = menu.size(); i < len; i++) {
			MenuItem item = menu.getItem(i);
			int itemId = item.getItemId();

			switch (itemId) {
			case R.id.screen_timeout:
				boolean keepScreenOn = settings.isKeepScreenOn();
				setKeepScreenOn(keepScreenOn);
				item.setChecked(keepScreenOn);
				break;
			case R.id.screen_rotate:
				int rotateMode = settings.getScreenOrientation();
				getActivity().setRequestedOrientation(rotateMode);
				item.setChecked(rotateMode != ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
				break;
			}
		}
		
	}
	
	private void setKeepScreenOn(final boolean keepScreenOn) {
		if (keepScreenOn) {
			getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		} else {
			getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
	}
	
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
    	super.onCreateView(inflater, container, savedInstanceState);
    	
        registerBus();
        setHasOptionsMenu(true);
        setRetainInstance(true);
        
        // Its book is posted below as a sticky BookWithFlag marked not chosen, so onEvent leaves
        // the pager where it is.
        final BibleReference selected = settings.getCurrentReference();

        // inflate view
        View view = inflater.inflate(R.layout.fragment_reference_selector, container, false);

        // init tab and pager views
        tabHost = (TabHost) view.findViewById(android.R.id.tabhost);
        // setup must run before tabs are added to a TabHost found in a layout.
        tabHost.setup();
        pager = (ViewPager) view.findViewById(R.id.pager);
        // The adapter's constructor installs itself as the pager's adapter and as listener of both
        // views.
        tabAdapter = new TabPagerAdapter(this, getActivity(), tabHost, pager);
        // Tabs are added in SelectorTab index order, book at 0 and chapter at 1, which
        // getCurrentTab and the events rely on.
        tabAdapter.addTab(tabHost.newTabSpec("book").setIndicator("Book"), BookSelectorFragment.class, null);
        tabAdapter.addTab(tabHost.newTabSpec("chapter").setIndicator("Chapter"), ChapterSelectorFragment.class, null);
        
        // select only book when starting selector
        eventBus.postSticky(new BookWithFlag(selected.getBook(), false));

        // After recreation the tab comes back by the tag saved in onSaveInstanceState; on a first
        // start the "tab" argument picks the page, BOOK when absent.
        if (savedInstanceState != null) {
            tabHost.setCurrentTabByTag(savedInstanceState.getString("tab"));
        } else {
        	// open up selector to tab
        	int index = getArguments().getInt("tab", SelectorTab.BOOK.index);
        	pager.setCurrentItem(index);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
    
    /**
     * Tab position 0 is BOOK and any other position CHAPTER.
     */
    public SelectorTab getCurrentTab() {
    	return tabHost.getCurrentTab() == 0 ? SelectorTab.BOOK : SelectorTab.CHAPTER;
    }

    public void onEvent(final BookWithFlag event) {
		// A book chosen in the list moves the pager on to chapter choice.
		if (event.isChosen()) {
			pager.setCurrentItem(SelectorTab.CHAPTER.index);
		}
    }
    
    /**
     * The reader asks for no scroll animation while the selector is still hidden and for one when
     * it is already showing.
     */
    public void onEvent(final FragmentWithFlag event) {
    	pager.setCurrentItem(event.getTab().index, event.isSmoothScroll());
    }
    
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		
		switch (item.getItemId()) {
		
		case R.id.screen_timeout:
			boolean isChecked = !item.isChecked();
			item.setChecked(isChecked);
			setKeepScreenOn(isChecked);
			
			// store keep screen on setting
			settings.setKeepScreenOn(isChecked);
			
			break;
			
		case R.id.screen_rotate:
			final int mode;
			
			isChecked = !item.isChecked();
			item.setChecked(isChecked);
			
			if (isChecked) {
				Configuration configuration = getResources().getConfiguration();
				
				if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
					mode = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
				} else {
					mode = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
				}
			} else {
				// let the sensor decide
				mode = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR;
			}
			
			settings.setScreenOrientation(mode);
			getActivity().setRequestedOrientation(mode);
			
			break;
		
		default:
			result = super.onOptionsItemSelected(item);
		}
		
		return result;
	}

    /**
     * Stores the current tab's tag, "book" or "chapter", for onCreateView to restore.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("tab", tabHost.getCurrentTabTag());
        super.onSaveInstanceState(outState);
    }
}
