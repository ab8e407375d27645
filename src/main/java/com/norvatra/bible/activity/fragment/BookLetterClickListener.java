/*
 * Handles a tap on a letter cell. It records the selected letter, then refills the fragment's
 * shared book list with only the books whose full name starts with that letter.
 */
package com.norvatra.bible.activity.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.norvatra.bible.model.BibleBook;

import java.util.ArrayList;
import java.util.List;

class BookLetterClickListener implements AdapterView.OnItemClickListener {
	final BookSelectorFragment fragment;
	
	BookLetterClickListener(final BookSelectorFragment fragment) {
		this.fragment = fragment;
	}
	
	public void onItemClick(AdapterView parent, final View view, int position, final long id) {
		this.fragment.selectedLetterIndex = position;
		this.fragment.letterAdapter.notifyDataSetChanged();
		
		final char letter = BookSelectorFragment.bookInitials[position].charAt(0);
		final List filteredBooks = new ArrayList();
		final BibleBook[] books = BibleBook.values();
		for (BibleBook book : books) {
			final String fullName = book.getFullName(); 
			// A space as the second character marks a numbered name, so the third character is
			// compared instead. For a name shaped like "2 Name", index 2 ('N') is checked.
			if (fullName.charAt((fullName.charAt(1) == ' ') ? 2 : 0)  == letter) {
				filteredBooks.add(book);
			}
		}
		// The same list object is cleared and refilled, so bookAdapter keeps its backing list and
		// notifyDataSetChanged is enough.
		this.fragment.books.clear();
		this.fragment.books.addAll(filteredBooks);
		this.fragment.bookAdapter.notifyDataSetChanged();
	}
}
