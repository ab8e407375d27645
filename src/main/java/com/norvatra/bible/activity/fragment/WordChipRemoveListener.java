package com.norvatra.bible.activity.fragment;

import android.view.View;

/**
 * Removes one chip and its word when the chip's remove button is tapped.
 */
class WordChipRemoveListener implements View.OnClickListener {
	final SearchWordList wordList;
	private final View chipView;
	private final String word;

	WordChipRemoveListener(final SearchWordList wordList, final View chipView, final String word) {
		this.wordList = wordList;
		this.chipView = chipView;
		this.word = word;
	}
	
	/**
	 * The chip is removed before removeWord, which clears the whole layout once the last word is
	 * gone. The search then runs on the updated list.
	 */
	public void onClick(final View view) {
		/* Disable onClick events while we process this event. */
		view.setClickable(false);

		/* Remove the chip view associated with this word. */
		this.wordList.fragment.wordsLayout.removeView(this.chipView);

		/* Remove the word from the active list. */
		this.wordList.removeWord(this.word);

		/* Search again. */
		this.wordList.fragment.searchController.performSearch(this.wordList.words);
	}
}
