/*
 * Handles the Cancel button of the search options dialog: it only dismisses, leaving the stored
 * options and the current search unchanged.
 */
package com.norvatra.bible.activity.fragment;

import android.content.DialogInterface;

class SearchOptionCancelListener implements DialogInterface.OnClickListener {
	final SearchOptionsDialog dialog;

	SearchOptionCancelListener(SearchOptionsDialog dialog) {
		this.dialog = dialog;
	}

	public void onClick(DialogInterface dialogInterface, int which) {
		dialogInterface.dismiss();
	}
}
