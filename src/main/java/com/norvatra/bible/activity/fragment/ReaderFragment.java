/*
 * Shows the chapters of the current book in a pager, one web page per chapter, with the book name
 * and chapter number in a custom action bar. Tapping either opens the reference selector over the
 * reader in a back-stack transaction. A ReferenceWithFlag event then moves the pager, moves cached
 * pages to a new book and pops back. Settings hold the current reference, which the pager adapter
 * reads and the page change listener writes.
 */
package com.norvatra.bible.activity.fragment;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentManager.OnBackStackChangedListener;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.norvatra.bible.R;
import com.norvatra.bible.model.BibleReference;
import com.norvatra.bible.state.FragmentWithFlag;
import com.norvatra.bible.state.ReferenceWithFlag;

public class ReaderFragment extends BaseFragment implements OnBackStackChangedListener {

	private final static String TAG = ReaderFragment.class.getSimpleName();
	private final static String[] childTags = new String[] { "ReaderFragmentReferenceSelectorFragment" };
	/**
	 * Reference from the "bibleRef" argument, which onCreateView takes out of the arguments, so a
	 * recreated view keeps the chapter read since. The pager adapter uses it once, for the page of
	 * its chapter, and then sets it back to null.
	 */
	BibleReference reference = null;
	private ReaderPagerAdapter pagerAdapter;
	/**
	 * Live pages by pager position, filled and emptied by ReaderPagerAdapter and made anew with
	 * each view.
	 */
	SparseArray fragmentCache;
	private TextView bookView;
	private TextView chapterView;
	private ViewPager pager;
	/**
	 * Set in onSaveInstanceState and cleared in onCreateView, so onDestroyView can tell a teardown
	 * with saved state from one without.
	 */
	private boolean stateSaved = false;
	/**
	 * Whether the reader shows rather than the selector over it; refreshed on each back-stack
	 * change.
	 */
	private boolean visible = true;
	
	/**
	 * Registers the selector through the base class under the tag openSelector looks up, opening
	 * on the book tab.
	 */
	public ReaderFragment() {
		Bundle args = new Bundle();
		args.putInt("tab", SelectorTab.BOOK.index);
		this.addFragment(ReferenceSelectorFragment.class, childTags[0], args);
	}

	@Override
	protected void configureActionBar(final ActionBar actionBar) {
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setCustomView(R.layout.actionbar_reader);

		View view = actionBar.getCustomView();
		bookView = (TextView) view.findViewById(R.id.reader_actionbar_book);
		chapterView = (TextView) view.findViewById(R.id.reader_actionbar_chapter);
		
		final BibleReference selected = settings.getCurrentReference();
		showReference(selected.getChapter());
		bookView.setOnClickListener(new BookClickListener(this));
		
		chapterView.setOnClickListener(new ChapterClickListener(this));
	}
	
	/**
	 * Takes the book from settings but the chapter from the caller, since the page change listener
	 * passes the chapter of the new page.
	 */
	void showReference(final int chapter) {
		final BibleReference selected = settings.getCurrentReference();
		bookView.setText(selected.getBook().getFullName());
		chapterView.setText(chapter + "");
	}
	
	/**
	 * With the reader showing, the selector is switched to the tab without animation if needed and
	 * shown on the back stack, so Back returns to the reader. With the selector showing, the tab
	 * already open pops back to the reader and another tab scrolls to it. E.g. selector on BOOK,
	 * chapter tapped: CHAPTER is posted and the selector slides in; tapped again: the stack pops.
	 */
	void openSelector(SelectorTab tab) {
		// get the selector
		ReferenceSelectorFragment selector = (ReferenceSelectorFragment) getFragmentManager().findFragmentByTag(childTags[0]);
		SelectorTab currentTab = selector.getCurrentTab();
		
		if (visible) {
			// inform selector to focus
			if (currentTab != tab) {
				eventBus.post(new FragmentWithFlag(tab, false));
			}
			
			// bring selector to front
			getActivity().getSupportFragmentManager().beginTransaction().setCustomAnimations(
					R.anim.up_in, R.anim.up_out, R.anim.down_in, R.anim.down_out).hide(this).show(selector).addToBackStack(null).commit();
			
		} else {
			if (currentTab == tab) {
				getActivity().getSupportFragmentManager().popBackStack();
				
			} else {
				// inform selector to focus
				eventBus.post(new FragmentWithFlag(tab, true));
				
			}
		}
	}
	
	@Override
	protected void releaseActionBar(final ActionBar actionBar) {
		super.releaseActionBar(actionBar);
		
		actionBar.setCustomView(null);
		actionBar.setDisplayShowCustomEnabled(false);
	}
	
	@Override
	public void onBackStackChanged() {
		visible = isVisible();
	}
	
	/**
	 * Applies the stored keep-screen-on and orientation settings whenever the menu is built;
	 * rotate is checked for any locked mode, meaning anything but full sensor.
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
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		setRetainInstance(true);
		setHasOptionsMenu(true);
		registerBus();
		stateSaved = false;
		getFragmentManager().addOnBackStackChangedListener(this);
		fragmentCache = new SparseArray(3);

		// inflate view
		View view = inflater.inflate(R.layout.fragment_reader, container, false);

		// set paging adapter
		pagerAdapter = new ReaderPagerAdapter(this);

		// inflate paging view
		pager = (ViewPager) view.findViewById(R.id.viewPager);
		// The retained instance gets a new, empty child fragment manager after a configuration
		// change, so the pager must not restore pages saved in the old one.
		pager.setSaveEnabled(false);
		pager.setAdapter(pagerAdapter);
		
		pager.setOnPageChangeListener(new ReaderPageChangeListener(this));
	
		final Bundle args = getArguments();
		if (args != null) {
			reference = (BibleReference) args.getParcelable("bibleRef");
			args.remove("bibleRef");
		}
		
		// The book goes to settings before the adapter is notified, since getCount reads the
		// chapter count of that book.
		if (reference != null) {
			settings.setCurrentBook(reference.getBook());
			pagerAdapter.notifyDataSetChanged();
		}
		
		// Chapter n is page n - 1, e.g. chapter 3 opens page 2 without animation.
		final int chapter = (reference != null ? reference : settings.getCurrentReference()).getChapter();
		pager.setCurrentItem(chapter - 1, false);
		// The pager reports no page change when it already stands on that page, e.g. chapter 1.
		settings.setCurrentChapter(chapter);
		showReference(chapter);
		
		return view;
	}

    /**
     * Without saved state the reader is being left rather than recreated, so the orientation lock
     * is lifted; keep-screen-on is always cleared, and a new menu applies it again.
     */
    @Override
    public void onDestroyView() {
    	this.getActivity().getSupportFragmentManager().removeOnBackStackChangedListener(this);
    	
    	if (!stateSaved) {
    		this.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
    	}
    	
    	setKeepScreenOn(false);
    	
        super.onDestroyView();
    }
    
    /**
     * The adapter is notified before the pager moves so the page count matches the book now in
     * settings.
     */
    public void onEvent(final ReferenceWithFlag referenceWithFlag) {
    		pagerAdapter.notifyDataSetChanged();
    		
    		final BibleReference newReference = referenceWithFlag.getReference();
    		
    		// instant flip to selected page
    		final int chapter = newReference.getChapter();

			pager.setCurrentItem(chapter - 1, false);
    		
    		// When the book changed, cached pages keep their own chapter and take the new book.
    		if (referenceWithFlag.isBookChanged()) {
		    		// refresh all the fragments to load the new html
		    		for (int i = 0, len = fragmentCache.size(); i < len; i++) {
		    			ReaderWebChildFragment child = (ReaderWebChildFragment) fragmentCache.valueAt(i);

		    			// Each live page keeps its chapter and takes the new book; a copy is
		    			// changed, so a page's reference is replaced only when isValid accepts the
		    			// result.
		    			final BibleReference ref = child.getReference().copy();
		    			ref.setBook(newReference.getBook());
		    			
		    			if (ref.isValid()) {
			    			child.setReference(ref);
		    			}
		    		}
	    		}
    		
    		showReference(chapter);
    		
    		// Closes the selector that openSelector put on the back stack.
    		getActivity().getSupportFragmentManager().popBackStack();
    }
    
	/**
	 * Each item flips its check and stores the result. A checked rotate item locks to the
	 * orientation the device has now, e.g. landscape gives SCREEN_ORIENTATION_LANDSCAPE; unchecked
	 * returns to full sensor.
	 */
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

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		stateSaved = true;
	}

	private void setKeepScreenOn(final boolean keepScreenOn) {
		if (keepScreenOn) {
			getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		} else {
			getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
	}
	
}
