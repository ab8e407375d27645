/*
 * Submits the search when the keyboard's search action fires and reports it handled; any other
 * action returns false so the editor's default handling goes on.
 */
package com.norvatra.bible.activity.fragment;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorListener implements TextView.OnEditorActionListener {
	final SearchFragment fragment;

	SearchEditorListener(SearchFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		boolean result = actionId == EditorInfo.IME_ACTION_SEARCH;
		
		if (result) {
			fragment.submitSearch();
		}
		
		return result;
	}
}
