/*
 * Opens the reference selector on its book tab when the reader's book title is tapped.
 */
package com.norvatra.bible.activity.fragment;

import android.view.View;

class BookClickListener implements View.OnClickListener {
	final ReaderFragment readerFragment;

	BookClickListener(final ReaderFragment readerFragment) {
		this.readerFragment = readerFragment;
	}
	
	@Override
	public void onClick(View v) {
		readerFragment.openSelector(SelectorTab.BOOK);
	}
}
