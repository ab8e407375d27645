/*
 * Click handler for the clear button that is added in front of the first word chip. It asks the
 * fragment's word list to drop all words.
 */
package com.norvatra.bible.activity.fragment;

import android.view.View;

class ClearWordsListener implements View.OnClickListener {
	final SearchWordList wordList;
	
	ClearWordsListener(SearchWordList wordList) {
		this.wordList = wordList;
	}
	
	public void onClick(final View view) {
		this.wordList.fragment.wordList.clearWords();
	}
}
