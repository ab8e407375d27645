/*
 * Robolectric tests of the search screen opened from the drawer: live counts while typing,
 * submitted words becoming removable chips and result rows, the options dialog, opening a result
 * in the reader, how input is split into words, and the query text the controller builds. Helpers
 * set or submit text and then settle so animations and queued work finish, while AppTestCase runs
 * async tasks inline. Counts and verses rely on the shipped ESV text.
 */
package com.norvatra.bible.activity.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norvatra.bible.AppTestCase;
import com.norvatra.bible.R;
import com.norvatra.bible.activity.DrawerItem;
import com.norvatra.bible.storage.BiblePreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

public class SearchTest extends AppTestCase {

	private SearchFragment search;

	private SearchFragment openSearch() {
		((ListView) activity.findViewById(R.id.left_drawer)).performItemClick(null, DrawerItem.Search.ordinal(), 0);
		settle();
		search = find(SearchFragment.class);
		assertNotNull(search);
		return search;
	}

	private void type(String text) {
		// Setting the text fires QueryTextWatcher, which only refreshes the live count for these
		// words together with the chips.
		search.searchBar.setText(text);
		settle();
	}

	private void submit(String text) {
		search.searchBar.setText(text);
		search.searchButton.performClick();
		settle();
	}

	/**
	 * The count label shows the number of matching verses as text, which the tests compare as
	 * strings.
	 */
	private String count() {
		return search.resultCount.getText().toString();
	}

	private String chip(int index) {
		return ((TextView) search.wordsLayout.getChildAt(index).findViewById(R.id.wordText)).getText().toString();
	}

	private View row(int position) {
		return search.resultsAdapter.getView(position, null, search.resultsList);
	}

	private String rowText(int position, int id) {
		return ((TextView) row(position).findViewById(id)).getText().toString();
	}

	/** The bold white parts of a result's text, in order. */
	static List<String> bold(View row) {
		Spanned text = (Spanned) ((TextView) row.findViewById(R.id.contentText)).getText();
		TreeMap<Integer, String> parts = new TreeMap<Integer, String>();
		for (ForegroundColorSpan span : text.getSpans(0, text.length(), ForegroundColorSpan.class)) {
			assertEquals(Color.WHITE, span.getForegroundColor());
			int start = text.getSpanStart(span);
			assertEquals(Typeface.BOLD, text.getSpans(start, start + 1, StyleSpan.class)[0].getStyle());
			parts.put(start, text.subSequence(start, text.getSpanEnd(span)).toString());
		}
		return new ArrayList<String>(parts.values());
	}

	@Test
	public void submittedWordsBecomeChipsAndResults() {
		launch();
		openSearch();
		// Typing alone counts 2 matches but adds no chip and no result rows.
		type("loved");
		assertEquals("2", count());
		assertEquals(0, search.wordsLayout.getChildCount());
		assertEquals(0, search.resultsAdapter.getCount());

		type("");
		// Submitting lower-cases the words, ignores the double space and drops the exclamation
		// mark, then empties the field; the chips follow a clear icon at index 0, giving 3
		// children.
		submit("Love  World!");
		assertEquals("", search.searchBar.getText().toString());
		assertEquals(3, search.wordsLayout.getChildCount());
		assertTrue(search.wordsLayout.getChildAt(0) instanceof ImageView);
		assertEquals("love", chip(1));
		assertEquals("world", chip(2));
		assertEquals("2", count());
		assertEquals(2, search.resultsAdapter.getCount());
		// Both rows are in John 3 in verse order, and each row's matched words are bold in the
		// order they appear in its text.
		assertEquals("John 3:16", rowText(0, R.id.bibleRefText));
		assertEquals("John 3:19", rowText(1, R.id.bibleRefText));
		assertEquals("[love, world]", bold(row(0)).toString());
		assertEquals("[world, love]", bold(row(1)).toString());

		// A word already present in another case, and input with no words at all, add no chips.
		submit("LOVE");
		submit(" !! ");
		assertEquals(3, search.wordsLayout.getChildCount());
		// The typed word narrows the live count to 1 but leaves rows and chips as they were; the
		// saved search is each chip word followed by a space.
		type("only");
		assertEquals("1", count());
		assertEquals(2, search.resultsAdapter.getCount());
		assertEquals(3, search.wordsLayout.getChildCount());
		assertEquals("love world ", BiblePreferences.getInstance().getLastSearch());

		((ListView) activity.findViewById(R.id.left_drawer)).performItemClick(null, DrawerItem.Reader.ordinal(), 0);
		settle();
		openSearch();
		assertEquals(3, search.wordsLayout.getChildCount());
		assertEquals(2, search.resultsAdapter.getCount());
		assertEquals("2", count());
	}

	@Test
	public void removingAChipAndClearingFollowTheWords() {
		launch();
		openSearch();
		submit("love world");
		View worldChip = search.wordsLayout.getChildAt(2);
		// Removing world leaves love alone with 3 matches; tapping the clear icon at index 0 then
		// removes every chip, zeroes count and rows and empties the saved search.
		worldChip.findViewById(R.id.removeButton).performClick();
		settle();
		assertEquals(2, search.wordsLayout.getChildCount());
		assertEquals("love", chip(1));
		assertEquals("3", count());
		assertEquals(3, search.resultsAdapter.getCount());

		search.wordsLayout.getChildAt(0).performClick();
		settle();
		assertEquals(0, search.wordsLayout.getChildCount());
		assertEquals("0", count());
		assertEquals(0, search.resultsAdapter.getCount());
		assertEquals("", BiblePreferences.getInstance().getLastSearch());
	}

	private AlertDialog openOptions() {
		menu().performIdentifierAction(R.id.search_options, 0);
		settle();
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	private void toggleOptionAndPress(AlertDialog dialog, int button) {
		shadowOf(dialog.getListView()).performItemClick(0);
		dialog.getButton(button).performClick();
		settle();
	}

	/**
	 * Partial word match starts selected; pressing the positive button saves the toggle and reruns
	 * the search, so believe as a whole word gives 3 instead of 8, while the negative button keeps
	 * the saved value.
	 */
	@Test
	public void searchOptionsAreSavedOrCancelled() {
		launch();
		openSearch();
		submit("believe");
		assertEquals("8", count());
		AlertDialog dialog = openOptions();
		assertEquals("Partial word match", dialog.getListView().getAdapter().getItem(0).toString());
		assertTrue(dialog.getListView().isItemChecked(0));
		toggleOptionAndPress(dialog, DialogInterface.BUTTON_POSITIVE);
		assertFalse(BiblePreferences.getInstance().isPartialWordMatch());
		assertEquals("3", count());
		assertEquals(3, search.resultsAdapter.getCount());

		dialog = openOptions();
		assertFalse(dialog.getListView().isItemChecked(0));
		toggleOptionAndPress(dialog, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(BiblePreferences.getInstance().isPartialWordMatch());
		assertEquals("3", count());

		// The dialog left open across recreation still saves its toggle and refreshes the new
		// fragment's results back to 8.
		openOptions();
		controller.recreate();
		activity = controller.get();
		settle();
		search = find(SearchFragment.class);
		dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		toggleOptionAndPress(dialog, DialogInterface.BUTTON_POSITIVE);
		assertTrue(BiblePreferences.getInstance().isPartialWordMatch());
		assertEquals("8", count());
	}

	@Test
	public void tappingAResultOpensTheReaderAtItsVerse() {
		launch();
		openSearch();
		submit("love world");
		// Rows stay after the click; the reader opens at chapter 3 for the second result, John
		// 3:19, and index 1 is saved.
		search.resultsList.performItemClick(null, 1, 0);
		assertEquals(2, search.resultsAdapter.getCount());
		settle();
		assertEquals(1, (int) BiblePreferences.getInstance().getLastSelectedSearchIndex());
		ReaderFragment reader = find(ReaderFragment.class);
		assertNotNull(reader);
		TextView chapter = (TextView) activity.getSupportActionBar().getCustomView().findViewById(R.id.reader_actionbar_chapter);
		assertEquals("3", chapter.getText().toString());
		// Cache index 2 is chapter 3, which scrolls to verse 19 once loaded.
		ReaderWebChildFragment page = (ReaderWebChildFragment) reader.fragmentCache.get(2);
		((ReaderWebChildFragment.JSInterface) shadowOf(page.webView).getJavascriptInterface("Android")).onLoad();
		settle();
		assertEquals("javascript:scrollToClass('verse-19');", shadowOf(page.webView).getLastLoadedUrl());
	}

	@Test
	public void wordsAreSplitOnSpacesWithPunctuationDropped() {
		launch();
		openSearch();
		// Empty input adds nothing; an apostrophe inside god's is kept and the mark after grace
		// dropped, but the leading quote of the last word is kept, giving a chip that matches
		// nothing.
		submit("");
		assertEquals(0, search.wordsLayout.getChildCount());
		submit("  God's   grace! ");
		assertEquals(3, search.wordsLayout.getChildCount());
		assertEquals("god's", chip(1));
		assertEquals("grace", chip(2));
		type("\"love");
		assertEquals("0", count());
		submit("\"love");
		assertEquals("\"love", chip(3));
		assertEquals("0", count());
		assertEquals(0, search.resultsAdapter.getCount());
	}

	@Test
	public void queriesWrapWordsForPartialMatchAndStaleResultsAreDropped() {
		launch();
		openSearch();
		List<String> words = Arrays.asList("love", "god's");
		ReflectionHelpers.ClassParameter list = ReflectionHelpers.ClassParameter.from(List.class, words);
		// With partial match each word is wrapped in asterisks and the apostrophe doubled, so love
		// and god's give *love* *god''s*; without it the words are only joined with spaces.
		assertEquals("*love* *god''s*", ReflectionHelpers.callInstanceMethod(search.searchController, "buildQuery", list));
		BiblePreferences.getInstance().setPartialWordMatch(false);
		assertEquals("love god''s", ReflectionHelpers.callInstanceMethod(search.searchController, "buildQuery", list));

		submit("verily");
		assertEquals("[Verily, verily]", bold(row(0)).toString());
		// With both timestamps at the maximum the controller drops the results and counts of the
		// next searches as stale: the world chip is still added and the button enabled, but the
		// rows stay those of verily, starting at John 1:51, and the typed count is dropped too,
		// leaving it equal to the row count.
		search.searchController.resultTimestamp = Long.MAX_VALUE;
		search.searchController.countTimestamp = Long.MAX_VALUE;
		submit("world");
		assertEquals(3, search.wordsLayout.getChildCount());
		assertEquals("John 1:51", rowText(0, R.id.bibleRefText));
		assertTrue(search.searchButton.isEnabled());
		type("light");
		assertEquals(String.valueOf(search.resultsAdapter.getCount()), count());
	}
}
