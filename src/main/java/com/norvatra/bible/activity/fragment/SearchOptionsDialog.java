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

	public void setFragment(SearchFragment searchfragment) {
		fragment = searchfragment;
		setTargetFragment(searchfragment, 0);
	}

	public Dialog onCreateDialog(Bundle bundle) {
		SearchOption[] options;
		int length;
		boolean checked[];
		String labels[];
		int i1;
		SearchOption searchoption;
		android.app.AlertDialog.Builder builder;

		fragment = (SearchFragment) getTargetFragment();
		options = SearchOption.values();
		length = options.length;
		// selected is rebuilt from the stored option states each time, so ticks from an earlier
		// dialog that was not saved are dropped.
		selected = new HashSet(length);
		labels = new String[length];
		checked = new boolean[length];

		for (i1 = 0; i1 < length; i1++) {
			searchoption = options[i1];
			labels[i1] = searchoption.getLabel();
			// The assignment sets the initial tick and adds the option to selected when it is on.
			if (checked[i1] = searchoption.isSelected())
				selected.add(searchoption);
		}

		builder = new android.app.AlertDialog.Builder(getActivity());
		builder.setTitle("Search Options");
		builder.setMultiChoiceItems(labels, checked, new SearchOptionChoiceListener(this, options));
		builder.setPositiveButton("Save", new SearchOptionSaveListener(this, options));
		builder.setNegativeButton("Cancel", new SearchOptionCancelListener(this));
		Dialog dialog = builder.create();
		
		return dialog;
	}
}
