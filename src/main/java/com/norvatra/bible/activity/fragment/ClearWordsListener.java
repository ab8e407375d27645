package com.norvatra.bible.activity.fragment;

import android.view.View;

class ClearWordsListener implements View.OnClickListener {
	final SearchWordList wordList;
	
	ClearWordsListener(SearchWordList wordList) {
		this.wordList = wordList;
	}
	
	/**
	 * Clearing goes through the search controller instead of the word list.
	 */
	public void onClick(final View view) {
		this.wordList.fragment.searchController.clearWords();
	}
}
