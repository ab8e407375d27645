/*
 * Resets the book selector: it clears the letter highlight by setting selectedLetterIndex to -1
 * and refills the shared books list with every BibleBook in enum order.
 */
package com.norvatra.bible.activity.fragment;

import android.view.View;

import java.util.Arrays;

import com.norvatra.bible.model.BibleBook;

class ClearSelectionListener implements View.OnClickListener {
	final BookSelectorFragment fragment;
	
	ClearSelectionListener(final BookSelectorFragment fragment) {
		this.fragment = fragment;
	}
	
	public void onClick(final View view) {
		this.fragment.selectedLetterIndex = -1;
		this.fragment.letterAdapter.notifyDataSetChanged();
		// The list is refilled in place so bookAdapter keeps its backing list.
		this.fragment.books.clear();
		this.fragment.books.addAll(Arrays.asList(BibleBook.values()));
		this.fragment.bookAdapter.notifyDataSetChanged();	
	}
}
