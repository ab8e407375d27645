/*
 * Opens the reference selector on its chapter tab when the reader's chapter number is tapped.
 */
package com.norvatra.bible.activity.fragment;

import android.view.View;

class ChapterClickListener implements View.OnClickListener {
	final ReaderFragment readerFragment;

	ChapterClickListener(final ReaderFragment readerFragment) {
		this.readerFragment = readerFragment;
	}
	
	@Override
	public void onClick(View v) {
		readerFragment.openSelector(SelectorTab.CHAPTER);
	}
}
