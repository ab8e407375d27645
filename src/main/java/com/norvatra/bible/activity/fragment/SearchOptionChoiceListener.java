/*
 * Keeps the dialog's selected set in step with its ticks. The which index points into the same
 * options array whose labels the dialog shows.
 */
package com.norvatra.bible.activity.fragment;

import android.content.DialogInterface;

class SearchOptionChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
	final SearchOptionsDialog dialog;
	private final SearchOption options[];

	SearchOptionChoiceListener(SearchOptionsDialog dialog, SearchOption options[]) {
		this.dialog = dialog;
		this.options = options;
	}

	public void onClick(DialogInterface dialogInterface, int which, boolean isChecked) {
		if (isChecked)
			dialog.selected.add(options[which]);
		else
			dialog.selected.remove(options[which]);
	}
}
