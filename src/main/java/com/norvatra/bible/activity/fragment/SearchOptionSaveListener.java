package com.norvatra.bible.activity.fragment;

import android.content.DialogInterface;

import java.util.List;

class SearchOptionSaveListener implements DialogInterface.OnClickListener {
	final SearchOptionsDialog dialog;
	private final SearchOption options[];

	SearchOptionSaveListener(SearchOptionsDialog searchoptionsdialog, SearchOption searchoption[]) {
		dialog = searchoptionsdialog;
		options = searchoption;
	}

	// Stores the chosen options and reruns the current search
	public void onClick(DialogInterface dialoginterface, int i) {
		SearchOption asearchoption[] = options;
		int j = asearchoption.length;
		// Every option is written, so an unticked option is stored as off rather than left as it
		// was.
		for (int k = 0; k < j; k++) {
			SearchOption searchoption = asearchoption[k];
			searchoption.setSelected(dialog.selected.contains(searchoption));
		}

		// The current words are searched again so the results reflect the new options at once.
		List list = dialog.fragment.wordList.getWords();
		dialog.fragment.searchController.performSearch(list);
	}
}
