/*
 * Shows a grid of book initials beside a list of books. Both views share state held here:
 * selectedLetterIndex drives the grid highlight, and the books list backs the book adapter. The
 * letter and clear listeners refill that list in place and then notify the adapters. Tapping a
 * book posts a BookWithFlag on the event bus; the fragment does not save a reference itself.
 */
package com.norvatra.bible.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;

import com.norvatra.bible.R;
import com.norvatra.bible.model.BibleBook;
import com.norvatra.bible.model.BibleReference;
import com.norvatra.bible.state.BookWithFlag;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The letter grid filters the book list, and the clear button restores all books. Tapping a book
 * posts it as a chosen BookWithFlag.
 */
public class BookSelectorFragment extends BaseFragment implements AdapterView.OnItemClickListener {
	
	private static final String TAG = BookSelectorFragment.class.getSimpleName();
	
	
	private ListView bookList;
	private GridView letterGrid;	
	private Button clearButton;
	
	BookNameAdapter bookAdapter;
	/**
	 * Must stay the same object that was passed to bookAdapter. Listeners change it with clear and
	 * addAll and never reassign it.
	 */
	ArrayList books;
	BookInitialAdapter letterAdapter;
	static final String[] bookInitials = {"A", "C", "D", "E", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "R", "S", "T", "Z",};
	/**
	 * -1 means no letter is selected, so no grid cell is highlighted and the book list shows every
	 * book.
	 */
	int selectedLetterIndex = -1;

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		
		final View view = inflater.inflate(R.layout.child_fragment_book_selector, null);
		this.bookList = (ListView)view.findViewById(R.id.book_selector_list_view);
		this.letterGrid = (GridView) view.findViewById(R.id.book_selector_grid_view);
		this.clearButton = (Button)view.findViewById(R.id.book_selector_clear_button);
		
		this.bookList.setScrollbarFadingEnabled(false);
		this.letterGrid.setScrollbarFadingEnabled(false);
		
		this.letterAdapter = new BookInitialAdapter(this, getActivity(), 0, bookInitials);
		this.letterGrid.setAdapter(this.letterAdapter);
		this.letterGrid.setSelected(true);

		// Copied into a new ArrayList because Arrays.asList returns a fixed-size list, which would
		// reject the later clear calls.
		this.books = new ArrayList(Arrays.asList(BibleBook.values()));
		
		this.bookAdapter = new BookNameAdapter(this, getActivity(), 0, this.books);
		this.bookList.setAdapter(this.bookAdapter);
		final BibleReference reference = this.settings.getCurrentReference();
		// Scrolls to the current book by its ordinal. The ordinal equals the row position only
		// while the list holds every book in enum order, as it does right after creation.
		this.bookList.setSelection(reference.getBook().ordinal());
		this.bookList.setOnItemClickListener(this);
		
		this.letterGrid.setOnItemClickListener(new BookLetterClickListener(this));
		this.clearButton.setOnClickListener(new ClearSelectionListener(this));
		
		return view;
	}

	public void onItemClick(AdapterView parent, final View view, int position, long id) {
		final BibleBook book = (BibleBook) this.bookAdapter.getItem(position);
		// The true flag travels with the book. ChapterSelectorFragment handles BookWithFlag in its
		// onEvent method to switch the book whose chapters it shows.
		this.eventBus.post(new BookWithFlag(book, true));
	}
	
}
