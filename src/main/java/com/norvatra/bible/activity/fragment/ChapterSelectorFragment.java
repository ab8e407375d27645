/*
 * Shows a grid of chapter numbers for one book and turns a tap into a new reading reference. The
 * book comes from a sticky BookWithFlag on the event bus if there is one, otherwise from the saved
 * reference. Later BookWithFlag events replace the book and refresh the grid. A tap saves a
 * BibleReference built from the current version, this book and the 1-based chapter, then posts it
 * with a flag that tells whether the book changed.
 */
package com.norvatra.bible.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.norvatra.bible.R;
import com.norvatra.bible.model.BibleBook;
import com.norvatra.bible.model.BibleReference;
import com.norvatra.bible.model.BibleVersion;
import com.norvatra.bible.state.BookWithFlag;
import com.norvatra.bible.state.ReferenceWithFlag;

public class ChapterSelectorFragment extends BaseFragment implements AdapterView.OnItemClickListener {
	
	private static final String TAG = ChapterSelectorFragment.class.getSimpleName();
	
	BibleBook book;
	private GridView chapterGrid;	
	private ChapterNumberAdapter adapter;
	
	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		/* Get the current book that this fragment is hooked up to from state. */
		this.registerBus();
		final BookWithFlag state = this.eventBus.getStickyEvent(BookWithFlag.class);
		if (state == null) {
			this.book = this.settings.getCurrentReference().getBook();
		} else {
			this.book = state.getBook();
		}
		this.chapterGrid = (GridView) inflater.inflate(R.layout.child_fragment_chapter_selector, null);
		// The book must be set above before this adapter is built, because its getCount reads
		// fragment.book straight away.
		this.adapter = new ChapterNumberAdapter(this, getActivity());
		this.chapterGrid.setAdapter(this.adapter);
		this.chapterGrid.setOnItemClickListener(this);
		return this.chapterGrid;
	}
	
	public void onEvent(final BookWithFlag event) {
		final BibleBook newBook = event.getBook();
		// Before any book is known, the new one is simply stored. After that, the grid is
		// refreshed only on a real change and only once the adapter exists.
		if (book == null) {
			this.book = newBook;
		} else {
			final boolean changed = (this.book != newBook);
			this.book = newBook;
			if (changed && this.adapter != null) {
				this.adapter.notifyDataSetChanged();
			}
		}
	}
	
	public void onItemClick(AdapterView parent, final View view, final int position, final long id) {
		final BibleReference oldReference = this.settings.getCurrentReference();
		final BibleVersion version = oldReference.getVersion();
		// Chapters are 1-based, so tapping position 0 selects chapter 1.
		final Integer chapterIndex = position + 1;
		final BibleReference newReference = new BibleReference(version, this.book, chapterIndex);
		// Compared against the saved reference before it is overwritten. For example, a saved
		// reference in one book plus a tap in another book gives true, while a tap in the same
		// book gives false.
		final boolean bookChanged = oldReference.getBook() != newReference.getBook();
		this.settings.saveReference(newReference);
		this.eventBus.post(new ReferenceWithFlag(newReference, bookChanged));
	}
}
