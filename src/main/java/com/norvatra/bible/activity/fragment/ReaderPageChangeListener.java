/*
 * Keeps the stored current chapter and the action bar in step with the reader pager, where page p
 * is chapter p + 1, e.g. page 0 is chapter 1; scroll callbacks are ignored.
 */
package com.norvatra.bible.activity.fragment;

import android.support.v4.view.ViewPager;

class ReaderPageChangeListener implements ViewPager.OnPageChangeListener {
	final ReaderFragment readerFragment;

	ReaderPageChangeListener(final ReaderFragment readerFragment) {
		this.readerFragment = readerFragment;
	}
	
	@Override
	public void onPageSelected(int position) {
		final int chapter = position + 1;
		
		readerFragment.settings.setCurrentChapter(chapter);
		readerFragment.showReference(chapter);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

	@Override
	public void onPageScrollStateChanged(int state) {}
}
