/*
 * Runnable posted with a delay by SearchWordList.addWords; it hides the soft keyboard that belongs
 * to the search bar's window.
 */
package com.norvatra.bible.activity.fragment;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class HideKeyboardTask implements Runnable {
	final SearchWordList wordList;

	HideKeyboardTask(SearchWordList wordList) {
		this.wordList = wordList;
	}

	@Override
	public void run() {
		Activity activityCache = this.wordList.fragment.getActivity();
		// The fragment may have been detached while the delay ran, which leaves getActivity null;
		// the task then does nothing.
		if (activityCache != null) {
			final InputMethodManager inputManager = (InputMethodManager)activityCache.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.hideSoftInputFromWindow(this.wordList.fragment.searchBar.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
}
