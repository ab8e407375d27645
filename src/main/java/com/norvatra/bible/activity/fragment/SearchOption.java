/*
 * Holds the one search option and its label, reading and writing its selection straight through
 * BiblePreferences rather than keeping it in the constant.
 */
package com.norvatra.bible.activity.fragment;

import com.norvatra.bible.storage.BiblePreferences;

/**
 * Options listed by SearchOptionsDialog, stored in BiblePreferences.
 */
enum SearchOption {
	PARTIAL_WORD_MATCH("Partial word match");

	private final String label;

	SearchOption(String label) {
		this.label = label;
	}

	String getLabel() {
		return label;
	}

	boolean isSelected() {
		return BiblePreferences.getInstance().isPartialWordMatch();
	}

	void setSelected(boolean selected) {
		BiblePreferences.getInstance().setPartialWordMatch(selected);
	}
}
