/*
 * Handles the Save button: it writes the dialog's selected set into every SearchOption, then
 * repeats the search with the fragment's current word list.
 */
package com.norvatra.bible.activity.fragment;

import android.content.DialogInterface;

class SearchOptionSaveListener implements DialogInterface.OnClickListener {
	final SearchOptionsDialog dialog;
	private final SearchOption options[];

	SearchOptionSaveListener(SearchOptionsDialog dialog, SearchOption options[]) {
		this.dialog = dialog;
		this.options = options;
	}

	// Stores the chosen options and reruns the current search
	public void onClick(DialogInterface dialogInterface, int which) {
		// Options missing from the set are switched off, so unticking takes effect as well as
		// ticking.
		for (SearchOption option : options) {
			option.setSelected(dialog.selected.contains(option));
		}

		dialog.fragment.searchController.performSearch(dialog.fragment.wordList.getWords());
	}
}
