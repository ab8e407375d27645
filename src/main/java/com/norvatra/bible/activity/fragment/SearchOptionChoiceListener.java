package com.norvatra.bible.activity.fragment;

import android.content.DialogInterface;

class SearchOptionChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
	final SearchOptionsDialog dialog;
	private final SearchOption options[];

	SearchOptionChoiceListener(SearchOptionsDialog searchoptionsdialog, SearchOption searchoption[]) {
		dialog = searchoptionsdialog;
		options = searchoption;
	}

	/**
	 * The index follows the order of the options array the labels were built from, so both must
	 * stay in the same order.
	 */
	public void onClick(DialogInterface dialoginterface, int i, boolean flag) {
		SearchOption searchoption = options[i];
		if (flag)
			dialog.selected.add(searchoption);
		else
			dialog.selected.remove(searchoption);
	}
}
