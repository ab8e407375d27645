package com.norvatra.bible.activity.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import java.util.HashSet;
import java.util.Set;

/**
 * Multi-choice dialog over the SearchOption values. setFragment must be called before Save,
 * because saving reruns the search through that fragment. It is kept as the target fragment, so a
 * dialog recreated after a configuration change finds the recreated fragment.
 */
public class SearchOptionsDialog extends DialogFragment {
	SearchFragment fragment;
	Set selected;

	public SearchOptionsDialog() {
	}

	public void setFragment(SearchFragment fragment) {
		this.fragment = fragment;
		setTargetFragment(fragment, 0);
	}

	public Dialog onCreateDialog(Bundle bundle) {
		fragment = (SearchFragment) getTargetFragment();
		SearchOption[] options = SearchOption.values();
		int length = options.length;
		// selected is rebuilt from the stored option states each time, so ticks from an earlier
		// dialog that was not saved are dropped.
		selected = new HashSet(length);
		String[] labels = new String[length];
		boolean[] checked = new boolean[length];

		for (int i = 0; i < length; i++) {
			labels[i] = options[i].getLabel();
			// The initial tick; an option that is on also starts in selected.
			checked[i] = options[i].isSelected();
			if (checked[i])
				selected.add(options[i]);
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("Search Options");
		builder.setMultiChoiceItems(labels, checked, new SearchOptionChoiceListener(this, options));
		builder.setPositiveButton("Save", new SearchOptionSaveListener(this, options));
		builder.setNegativeButton("Cancel", new SearchOptionCancelListener(this));
		return builder.create();
	}
}
