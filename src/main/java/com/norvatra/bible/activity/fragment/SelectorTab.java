/*
 * Selector tabs with their pager positions: book 0, chapter 1.
 */
package com.norvatra.bible.activity.fragment;

public enum SelectorTab {
	BOOK(0), CHAPTER(1);

	public int index;

	SelectorTab(final int index) {
		this.index = index;
	}
}
