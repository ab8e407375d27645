/*
 * Robolectric tests of the reader screen driven through the real WrapperActivity: its start
 * position, paging, references posted on the EventBus, the book and chapter selector, the screen
 * options menu and the drawer. Helpers read the action bar's custom labels, the cached page
 * fragment of a chapter and the HTML last loaded into that page's WebView. Checks rely on the
 * shipped ESV text, whose passages they look for, and on AppTestCase resetting the singletons
 * between tests.
 */
package com.norvatra.bible.activity.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norvatra.bible.AppTestCase;
import com.norvatra.bible.R;
import com.norvatra.bible.activity.DrawerItem;
import com.norvatra.bible.model.BibleBook;
import com.norvatra.bible.model.BibleReference;
import com.norvatra.bible.model.BibleVersion;
import com.norvatra.bible.state.ActivityState;
import com.norvatra.bible.storage.BiblePreferences;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.util.ReflectionHelpers;

public class ReaderTest extends AppTestCase {

	/**
	 * Reads one of the labels in the action bar's custom view, such as the book name or the
	 * chapter number.
	 */
	private String label(int id) {
		return ((TextView) activity.getSupportActionBar().getCustomView().findViewById(id)).getText().toString();
	}

	/**
	 * fragmentCache is indexed from zero, so chapter n is at n - 1; the page must already have
	 * been created by the pager.
	 */
	private ReaderWebChildFragment page(int chapter) {
		return (ReaderWebChildFragment) find(ReaderFragment.class).fragmentCache.get(chapter - 1);
	}

	/**
	 * The shadow WebView keeps the data of the last loadDataWithBaseURL call, which is the chapter
	 * page's HTML.
	 */
	private String pageHtml(int chapter) {
		return shadowOf(page(chapter).webView).getLastLoadDataWithBaseURL().data;
	}

	@Test
	public void startsOnTheReaderAtJohnOne() {
		launch();
		assertNotNull(find(ReaderFragment.class));
		// Without a saved reference the reader opens at John 1, as both labels and the page text
		// show.
		assertEquals("John", label(R.id.reader_actionbar_book));
		assertEquals("1", label(R.id.reader_actionbar_chapter));
		String html = pageHtml(1);
		assertTrue(html, html.contains("In the beginning was the Word"));
	}

	@Test
	public void turningThePageSavesTheChapterAndTheLoadedPageFadesIn() {
		launch();
		ReaderFragment reader = find(ReaderFragment.class);
		((ViewPager) ReflectionHelpers.getField(reader, "pager")).setCurrentItem(2);
		idle();
		assertEquals(3, (int) BiblePreferences.getInstance().getCurrentReference().getChapter());
		assertEquals("3", label(R.id.reader_actionbar_chapter));
		assertTrue(pageHtml(3).contains("For God so loved the world"));

		ReaderWebChildFragment page = page(3);
		// Until the page reports it has loaded, the background view covers it.
		assertEquals(View.VISIBLE, page.backgroundView.getVisibility());
		((ReaderWebChildFragment.JSInterface) shadowOf(page.webView).getJavascriptInterface("Android")).onLoad();
		// After the fade the background is gone but its alpha is back at 1, so a reused view
		// starts opaque; no URL is loaded because this reference has no verse to scroll to.
		settle();
		assertEquals(View.VISIBLE, page.webView.getVisibility());
		assertEquals(View.GONE, page.backgroundView.getVisibility());
		assertEquals(1f, page.backgroundView.getAlpha(), 0f);
		assertNull(shadowOf(page.webView).getLastLoadedUrl());
	}

	@Test
	public void aReferenceWithAVerseScrollsToItOnce() {
		launch();
		Bundle bundle = new Bundle();
		// A reference with verse 16 makes the page scroll to the element of class verse-16 once
		// loaded.
		bundle.putParcelable("bibleRef", new BibleReference(BibleVersion.ESV, BibleBook.JOHN, 3, 16));
		EventBus.getDefault().post(new ActivityState(DrawerItem.Reader, bundle));
		idle();
		assertEquals("3", label(R.id.reader_actionbar_chapter));
		ReaderWebChildFragment page = page(3);
		ReaderWebChildFragment.JSInterface script = (ReaderWebChildFragment.JSInterface) shadowOf(page.webView).getJavascriptInterface("Android");
		script.onLoad();
		idle();
		assertEquals("javascript:scrollToClass('verse-16');", shadowOf(page.webView).getLastLoadedUrl());
		// The verse is cleared after scrolling, so a later reload of the page does not scroll
		// again.
		assertNull(page.getReference().getVerse());

		((ViewPager) ReflectionHelpers.getField(find(ReaderFragment.class), "pager")).setCurrentItem(4);
		// Recreating the activity checks that chapter 5, moved to after the scroll, is what comes
		// back and stays saved.
		controller.recreate();
		activity = controller.get();
		idle();
		assertEquals("5", label(R.id.reader_actionbar_chapter));
		assertEquals(5, (int) BiblePreferences.getInstance().getCurrentReference().getChapter());
	}

	@Test
	public void aTranslationWithoutChaptersOpensWithoutThem() {
		// KJV is set before launch; its page holds only the heading, as the check on the heading
		// directly before the closing body tag shows.
		BiblePreferences.getInstance().setCurrentTranslation(BibleVersion.KJV);
		launch();
		assertTrue(pageHtml(1).contains("<h1>John 1</h1></body>"));
	}

	@Test
	public void aReferenceToTheFirstChapterIsSavedAndShown() {
		launch();
		((ViewPager) ReflectionHelpers.getField(find(ReaderFragment.class), "pager")).setCurrentItem(2);
		Bundle bundle = new Bundle();
		bundle.putParcelable("bibleRef", new BibleReference(BibleVersion.ESV, BibleBook.JOHN_1, 1, 5));
		EventBus.getDefault().post(new ActivityState(DrawerItem.Reader, bundle));
		idle();
		assertEquals("1 John", label(R.id.reader_actionbar_book));
		assertEquals("1", label(R.id.reader_actionbar_chapter));
		// The saved reference keeps version, book and chapter but not verse 5.
		assertEquals(new BibleReference(BibleVersion.ESV, BibleBook.JOHN_1, 1), BiblePreferences.getInstance().getCurrentReference());
	}

	private void tap(int labelId) {
		activity.getSupportActionBar().getCustomView().findViewById(labelId).performClick();
		idle();
	}

	/**
	 * Returns the first child fragment of that type, visible or not, unlike find.
	 */
	private <T> T child(Fragment parent, Class<T> type) {
		for (Fragment fragment : parent.getChildFragmentManager().getFragments()) {
			if (type.isInstance(fragment)) {
				return type.cast(fragment);
			}
		}
		return null;
	}

	@Test
	public void choosingABookAndChapterMovesTheReader() {
		launch();
		// Tapping the book label replaces the reader with the selector on its book tab; tapping
		// the chapter label switches tabs, and tapping the label of the tab already shown closes
		// the selector and shows the reader again.
		tap(R.id.reader_actionbar_book);
		ReferenceSelectorFragment selector = find(ReferenceSelectorFragment.class);
		assertNotNull(selector);
		assertNull(find(ReaderFragment.class));
		assertEquals(SelectorTab.BOOK, selector.getCurrentTab());
		tap(R.id.reader_actionbar_chapter);
		assertEquals(SelectorTab.CHAPTER, selector.getCurrentTab());
		tap(R.id.reader_actionbar_chapter);
		assertNull(find(ReferenceSelectorFragment.class));
		assertNotNull(find(ReaderFragment.class));
		tap(R.id.reader_actionbar_book);
		assertEquals(SelectorTab.BOOK, selector.getCurrentTab());

		BookSelectorFragment books = child(selector, BookSelectorFragment.class);
		AdapterView letters = (AdapterView) books.getView().findViewById(R.id.book_selector_grid_view);
		// Letter item 7 narrows the book list to 12 books including 1 John; the chosen letter gets
		// the selected cyan background while others keep a transparent one.
		letters.performItemClick(null, 7, 0);
		assertEquals(12, books.books.size());
		assertTrue(books.books.contains(BibleBook.JOHN_1));
		int cyan = activity.getResources().getColor(R.color.selected_cyan);
		assertEquals(cyan, ((ColorDrawable) books.letterAdapter.getView(7, null, letters).getBackground()).getColor());
		assertEquals(0, ((ColorDrawable) books.letterAdapter.getView(6, null, letters).getBackground()).getColor());
		// Clear restores all 66 books; the same letter is then chosen again so the list below is
		// the narrowed one.
		books.getView().findViewById(R.id.book_selector_clear_button).performClick();
		assertEquals(66, books.books.size());
		letters.performItemClick(null, 7, 0);

		((AdapterView) books.getView().findViewById(R.id.book_selector_list_view)).performItemClick(null, 7, 0);
		idle();
		assertEquals(SelectorTab.CHAPTER, selector.getCurrentTab());
		ChapterSelectorFragment chapters = child(selector, ChapterSelectorFragment.class);
		AdapterView grid = ReflectionHelpers.getField(chapters, "chapterGrid");
		assertEquals(5, grid.getAdapter().getCount());
		grid.performItemClick(null, 3, 0);
		idle();
		assertNull(find(ReferenceSelectorFragment.class));
		assertEquals(new BibleReference(BibleVersion.ESV, BibleBook.JAMES, 4), BiblePreferences.getInstance().getCurrentReference());
		assertEquals("James", label(R.id.reader_actionbar_book));
		assertEquals("4", label(R.id.reader_actionbar_chapter));
		assertTrue(pageHtml(4).contains("James 4"));
	}

	private boolean keepsScreenOn() {
		return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
	}

	@Test
	public void theScreenMenuTogglesAndIsRestored() {
		launch();
		BiblePreferences settings = BiblePreferences.getInstance();
		// Each menu action toggles one screen option and saves it; the window's keep-screen-on
		// flag and the requested orientation follow the saved value, and the menu item shows it
		// checked.
		menu().performIdentifierAction(R.id.screen_timeout, 0);
		assertTrue(keepsScreenOn());
		assertTrue(settings.isKeepScreenOn());
		assertTrue(menu().findItem(R.id.screen_timeout).isChecked());
		menu().performIdentifierAction(R.id.screen_timeout, 0);
		assertFalse(keepsScreenOn());
		assertFalse(settings.isKeepScreenOn());

		menu().performIdentifierAction(R.id.screen_rotate, 0);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, (int) settings.getScreenOrientation());
		menu().performIdentifierAction(R.id.screen_rotate, 0);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR, activity.getRequestedOrientation());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR, (int) settings.getScreenOrientation());

		// Both options are turned back on before moving to Search, which shows neither, and the
		// Reader then applies the saved values again, with the rotate item checked.
		menu().performIdentifierAction(R.id.screen_timeout, 0);
		menu().performIdentifierAction(R.id.screen_rotate, 0);
		ListView drawer = (ListView) activity.findViewById(R.id.left_drawer);
		drawer.performItemClick(null, DrawerItem.Search.ordinal(), 0);
		idle();
		assertFalse(keepsScreenOn());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR, activity.getRequestedOrientation());
		drawer.performItemClick(null, DrawerItem.Reader.ordinal(), 0);
		idle();
		assertTrue(keepsScreenOn());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
		assertTrue(menu().findItem(R.id.screen_rotate).isChecked());

		// The selector shows the same menu with the saved state, and toggling there updates the
		// window and the preferences.
		tap(R.id.reader_actionbar_book);
		settle();
		assertNotNull(find(ReferenceSelectorFragment.class));
		assertTrue(menu().findItem(R.id.screen_timeout).isChecked());
		menu().performIdentifierAction(R.id.screen_timeout, 0);
		assertFalse(keepsScreenOn());
		assertFalse(settings.isKeepScreenOn());
		menu().performIdentifierAction(R.id.screen_rotate, 0);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR, (int) settings.getScreenOrientation());
	}

	@Test
	@Config(qualifiers = "land")
	public void lockingRotationInLandscapeKeepsLandscape() {
		launch();
		menu().performIdentifierAction(R.id.screen_rotate, 0);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
	}

	@Test
	public void theDrawerShowsEachScreenWithItsIcon() {
		launch();
		DrawerLayout drawerLayout = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
		ListView drawer = (ListView) activity.findViewById(R.id.left_drawer);
		String[] titles = {"Bible", "Search", "Translation: English Standard Version"};
		int[] icons = {R.drawable.collections_view_as_list, R.drawable.action_search, R.drawable.collections_collection};
		Class[] screens = {ReaderFragment.class, SearchFragment.class, TranslationSelectFragment.class};
		// Rows are visited from last to first, so starting on the reader each click changes the
		// screen; after each one exactly one fragment must be visible, which checks that the
		// earlier screens were removed, and the drawer must have closed.
		for (int i = 2; i >= 0; i--) {
			View row = drawer.getAdapter().getView(i, null, drawer);
			assertEquals(titles[i], ((TextView) row.findViewById(R.id.text)).getText().toString());
			assertEquals(icons[i], shadowOf(((ImageView) row.findViewById(R.id.icon)).getDrawable()).getCreatedFromResId());
			drawerLayout.openDrawer(Gravity.START);
			settle();
			assertTrue("open " + i, drawerLayout.isDrawerOpen(Gravity.START));
			drawer.performItemClick(row, i, i);
			settle();
			assertNotNull(find(screens[i]));
			int shown = 0;
			for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
				shown += fragment != null && fragment.isVisible() ? 1 : 0;
			}
			assertEquals(1, shown);
			assertFalse(drawerLayout.isDrawerOpen(Gravity.START));
		}
		// The home item opens the drawer.
		activity.onMenuItemSelected(0, new RoboMenuItem(android.R.id.home));
		settle();
		assertTrue(drawerLayout.isDrawerOpen(Gravity.START));
	}
}
