package com.norvatra.bible.activity.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Counts results live for the typed words together with the current ones. A silent change, such
 * as the submit clearing the field, only clears the flag.
 */
class QueryTextWatcher implements TextWatcher {
	final SearchFragment fragment;
	private boolean silent = false;

	QueryTextWatcher(SearchFragment fragment) {
		this.fragment = fragment;
	}

	void setSilent(boolean silent) {
		this.silent = silent;
	}

	@Override
	public void afterTextChanged(Editable text) {
		if (silent) {
			silent = false;
		} else {
			fragment.wordList.appendWords(text.toString());
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {}
}
