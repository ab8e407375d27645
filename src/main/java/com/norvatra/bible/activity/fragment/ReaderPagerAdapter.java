/*
 * Gives the reader pager one web child fragment per chapter of the book in settings and records
 * each live page in the reader's fragmentCache under its position.
 */
package com.norvatra.bible.activity.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.norvatra.bible.model.BibleReference;

class ReaderPagerAdapter extends FragmentStatePagerAdapter {
	final ReaderFragment readerFragment;

	public ReaderPagerAdapter(final ReaderFragment readerFragment) {
		super(readerFragment.getChildFragmentManager());

		this.readerFragment = readerFragment;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		readerFragment.fragmentCache.remove(position);

		super.destroyItem(container, position, object);
	}

	@Override
	public int getCount() {
		// Follows the book in settings, so after a book change the adapter must be notified before
		// the pager is moved.
		return readerFragment.settings.getCurrentReference().getBook().getChapterCount();
	}

	@Override
	public Fragment getItem(int position) {
		return new ReaderWebChildFragment();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return readerFragment.settings.getCurrentReference().getBook().getFullName() + " " + (position + 1);
    }

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ReaderWebChildFragment fragment = (ReaderWebChildFragment) super.instantiateItem(container, position);

		readerFragment.fragmentCache.put(position, fragment);

		final int chapter = position + 1;
		
		BibleReference reference;
		// The reader's passed reference goes only to the page of its chapter and only once; every
		// other page copies the current reference with chapter position + 1, e.g. position 4 gets
		// chapter 5.
		if (readerFragment.reference == null || readerFragment.reference.getChapter() != chapter) {
			reference = readerFragment.settings.getCurrentReference().copy();
			reference.setChapter(chapter);
			
		} else {
			reference = readerFragment.reference;
			
			// make sure the passed reference is only used the first time
			readerFragment.reference = null;
		}
		
		fragment.setReference(reference);

		return fragment;
	}
}
