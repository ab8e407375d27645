/*
 * Binds search result rows from a cursor with book, chapter, verse_num and content columns. Each
 * row shows the full book name with chapter:verse and the verse text with the search words
 * highlighted. Column indexes are looked up from the first non-null cursor passed to swapCursor
 * and reused for all later cursors. getReference maps a row back to a BibleReference in the
 * current version.
 */
package com.norvatra.bible.activity.fragment;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.widget.CursorAdapter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvatra.bible.R;
import com.norvatra.bible.model.BibleBook;
import com.norvatra.bible.model.BibleReference;

import java.util.List;
import java.util.Locale;

class SearchResultAdapter extends CursorAdapter {
	final SearchFragment fragment;
	/**
	 * These stay -1 until swapCursor sees its first non-null cursor.
	 */
	int bookColumn;
	int chapterColumn;
	int verseColumn;
	int contentColumn;
	LayoutInflater inflater;

	public SearchResultAdapter(SearchFragment fragment) {
		super(fragment.getActivity(), null, false);
		bookColumn = -1;
		chapterColumn = -1;
		verseColumn = -1;
		contentColumn = -1;
		this.fragment = fragment;
		inflater = fragment.getActivity().getLayoutInflater();
	}

	// Marks every occurrence of the search words in bold white
	private Spanned highlight(String content) {
		List words = fragment.wordList.getWords();
		SpannableStringBuilder spannablestringbuilder = new SpannableStringBuilder(content);
		// Only the verse text is lowered, not the words, so a word with capitals is never found.
		String lowerContent = content.toLowerCase(Locale.ENGLISH);
		for (Object item : words) {
			String word = (String) item;
			int from = 0;
			int start;
			// Searching resumes after each match's end, so overlaps are not marked: in aaa the
			// word aa is marked once, at 0.
			while ((start = lowerContent.indexOf(word, from)) != -1) {
				// Exclusive at both ends, so text typed at either edge is not styled.
				spannablestringbuilder.setSpan(new StyleSpan(Typeface.BOLD), start, word.length() + start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				spannablestringbuilder.setSpan(new ForegroundColorSpan(Color.WHITE), start, word.length() + start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				from = start + word.length();
			}
		}

		return spannablestringbuilder;
	}

	private void fillHolder(SearchResultHolder searchResultHolder, BibleBook bibleBook, int chapter, int verse, String content) {
		searchResultHolder.referenceText.setText(bibleBook.getFullName() + " " + chapter + ":" + verse);
		searchResultHolder.contentText.setText(highlight(content), TextView.BufferType.SPANNABLE);
	}

	public BibleReference getReference(int position) {
		Cursor cursor = getCursor();
		cursor.moveToPosition(position);
		// The book column must hold a BibleBook constant name, since valueOf throws for any other
		// text.
		BibleBook bibleBook = BibleBook.valueOf(cursor.getString(bookColumn));
		int chapter = cursor.getInt(chapterColumn);
		int verse = cursor.getInt(verseColumn);
		BibleReference bibleReference = new BibleReference();
		// The version comes from the current preferences, not from the cursor.
		bibleReference.setVersion(fragment.settings.getCurrentReference().getVersion());
		bibleReference.setBook(bibleBook);
		bibleReference.setChapter(chapter);
		bibleReference.setVerse(verse);

		return bibleReference;
	}

	public void bindView(View view, Context context, Cursor cursor) {
		BibleBook bibleBook = BibleBook.valueOf(cursor.getString(bookColumn));
		int chapter = cursor.getInt(chapterColumn);
		int verse = cursor.getInt(verseColumn);
		String content = cursor.getString(contentColumn);
		// Every view here was built by newView, which sets this tag.
		SearchResultHolder searchresultholder = (SearchResultHolder) view.getTag();
		fillHolder(searchresultholder, bibleBook, chapter, verse, content);
	}

	public View newView(Context context, Cursor cursor, ViewGroup viewgroup) {
		BibleBook bibleBook = BibleBook.valueOf(cursor.getString(bookColumn));
		int chapter = cursor.getInt(chapterColumn);
		int verse = cursor.getInt(verseColumn);
		String content = cursor.getString(contentColumn);
		View v = inflater.inflate(R.layout.fragment_search_result_item, viewgroup, false);
		SearchResultHolder searchresultholder = new SearchResultHolder(this);
		v.setTag(searchresultholder);
		searchresultholder.referenceText = (TextView) v.findViewById(R.id.bibleRefText);
		searchresultholder.contentText = (TextView) v.findViewById(R.id.contentText);
		fillHolder(searchresultholder, bibleBook, chapter, verse, content);

		return v;
	}

	// Closes the replaced cursor itself, so it is never handed back
	public Cursor swapCursor(Cursor cursor) {
		// Indexes are read only once, so every later cursor must share the first one's column
		// layout.
		if (bookColumn == -1 && cursor != null) {
			bookColumn = cursor.getColumnIndex("book");
			chapterColumn = cursor.getColumnIndex("chapter");
			verseColumn = cursor.getColumnIndex("verse_num");
			contentColumn = cursor.getColumnIndex("content");
		}
		Cursor oldcursor = super.swapCursor(cursor);
		if (oldcursor != null)
			oldcursor.close();

		return null;
	}
}
