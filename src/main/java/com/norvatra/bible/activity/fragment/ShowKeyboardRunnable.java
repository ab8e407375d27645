/*
 * Runs after a delay, so it checks that the search bar exists before focusing it and that the
 * fragment is still attached before asking for the soft keyboard.
 */
package com.norvatra.bible.activity.fragment;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class ShowKeyboardRunnable implements Runnable {
	final SearchFragment fragment;

	ShowKeyboardRunnable(SearchFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		if (fragment.searchBar != null) {
			fragment.searchBar.requestFocus();
		}
		
		Activity activity = fragment.getActivity();
		if (activity != null) {
			((InputMethodManager) activity.getSystemService(
					Context.INPUT_METHOD_SERVICE)).showSoftInput(
							fragment.searchBar, InputMethodManager.SHOW_IMPLICIT);
		
		}
	}
}
