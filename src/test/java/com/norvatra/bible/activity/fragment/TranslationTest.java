/*
 * Drives the app's translation screens under Robolectric. Tests write SQLite translation files
 * into the app's database folder with makeTranslation, open the drawer's Translation item, and
 * click rows in the select and download fragments. Downloads reach a local HttpServer.
 * runDownloadService replays the service intent the app queued and blocks on an EventBus latch
 * until the service posts a TranslationHolder on success or a TranslationWrapper on failure. Row
 * state is read back through control, which reports which of a row's download, delete and progress
 * controls is visible.
 */
package com.norvatra.bible.activity.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.norvatra.bible.AppTestCase;
import com.norvatra.bible.BibleApplication;
import com.norvatra.bible.R;
import com.norvatra.bible.activity.DrawerItem;
import com.norvatra.bible.ZipUtils;
import com.norvatra.bible.activity.WrapperActivity;
import com.norvatra.bible.model.BibleBook;
import com.norvatra.bible.model.BibleVersion;
import com.norvatra.bible.model.VersionNameComparator;
import com.norvatra.bible.service.TranslationDownloadIntentService;
import com.norvatra.bible.state.TranslationHolder;
import com.norvatra.bible.state.TranslationWrapper;
import com.norvatra.bible.storage.BiblePreferences;
import com.norvatra.bible.storage.TranslationDatabaseHelper;
import com.sun.net.httpserver.HttpServer;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

public class TranslationTest extends AppTestCase {

	/** Writes a translation file in the shipped schema whose John chapters read "<abbreviation> John <n>". */
	static void makeTranslation(File file, BibleVersion version) {
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
		db.execSQL("CREATE TABLE chapters (book TEXT, chapter INTEGER, content TEXT)");
		// Only John gets rows, one per chapter from 1 to the book's chapter count, so every John
		// chapter the reader opens has content.
		for (int chapter = 1; chapter <= BibleBook.JOHN.getChapterCount(); chapter++) {
			ContentValues values = new ContentValues();
			values.put("book", BibleBook.JOHN.name());
			values.put("chapter", chapter);
			// For ASV chapter 1 this stores "<p class="verse-1">ASV John 1</p>", the text the
			// restart test later looks for in the web view.
			values.put("content", "<p class=\"verse-1\">" + version.getAbbreviation() + " John " + chapter + "</p>");
			db.insert("chapters", null, values);
		}
		// setVersion writes SQLite's user_version; the file is closed before the app opens it from
		// the same path.
		db.setVersion(5);
		db.close();
	}

	/**
	 * For example, ASV maps to ASV.sqlite inside the app's database folder, the folder where the
	 * app keeps its translations.
	 */
	private File databaseFile(BibleVersion version) {
		return BibleApplication.instance.getDatabasePath(version.getAbbreviation() + ".sqlite");
	}

	/**
	 * The drawer position is the enum ordinal, so DrawerItem's order must match the drawer
	 * adapter's rows; settle then runs the queued work so the fragment exists before find.
	 */
	private void openDrawerItem(DrawerItem item) {
		((ListView) activity.findViewById(R.id.left_drawer)).performItemClick(null, item.ordinal(), 0);
		settle();
	}

	@Test
	public void choosingADownloadedTranslationRestartsOnIt() throws Exception {
		launch();
		makeTranslation(databaseFile(BibleVersion.ASV), BibleVersion.ASV);
		// A -wal file beside ASV.sqlite must not add a second ASV entry, so the list below still
		// has two items.
		assertTrue(new File(databaseFile(BibleVersion.ASV).getPath() + "-wal").createNewFile());
		openDrawerItem(DrawerItem.Translation);
		TranslationSelectFragment select = find(TranslationSelectFragment.class);
		// ESV is already installed by first-run setup, so the list is the made ASV plus ESV, in
		// abbreviation order.
		assertEquals("[ASV, ESV]", select.translations.toString());
		ListView list = (ListView) select.getView().findViewById(R.id.translationList);
		int cyan = activity.getResources().getColor(R.color.selected_cyan);
		// Row 1 is ESV, the current translation, and only it carries the selected_cyan background.
		assertEquals(cyan, ((ColorDrawable) list.getChildAt(1).getBackground()).getColor());
		assertEquals("English Standard Version", ((TextView) list.getChildAt(1).findViewById(R.id.translationName)).getText().toString());

		// Choosing ASV saves it as the current version and queues a fresh WrapperActivity rather
		// than reloading in place.
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertEquals(BibleVersion.ASV, BiblePreferences.getInstance().getCurrentReference().getVersion());
		Intent restart = shadowOf(BibleApplication.instance).getNextStartedActivity();
		assertEquals(WrapperActivity.class.getName(), restart.getComponent().getClassName());

		// Robolectric does not start queued activities by itself, so the test builds one from the
		// captured intent.
		controller = Robolectric.buildActivity(WrapperActivity.class, restart).setup();
		activity = controller.get();
		settle();
		// Page 0 of the reader's fragment cache holds the chapter shown after the restart, which
		// must be ASV's John 1.
		ReaderWebChildFragment page = (ReaderWebChildFragment) find(ReaderFragment.class).fragmentCache.get(0);
		assertTrue(shadowOf(page.webView).getLastLoadDataWithBaseURL().data.contains("ASV John 1"));
		ListView drawer = (ListView) activity.findViewById(R.id.left_drawer);
		// The row is inflated straight from the adapter to read its label without scrolling the
		// drawer.
		View row = drawer.getAdapter().getView(DrawerItem.Translation.ordinal(), null, drawer);
		assertEquals("Translation: American Standard Version", ((TextView) row.findViewById(R.id.text)).getText().toString());
	}

	/**
	 * Goes from the drawer through the select fragment's download-more button and fails the test
	 * if no download fragment appears.
	 */
	private TranslationDownloadFragment openDownloads() {
		openDrawerItem(DrawerItem.Translation);
		find(TranslationSelectFragment.class).getView().findViewById(R.id.downloadMoreButton).performClick();
		settle();
		TranslationDownloadFragment downloads = find(TranslationDownloadFragment.class);
		assertNotNull(downloads);
		return downloads;
	}

	/** The shown row of that version, scrolled into view. */
	private View row(TranslationDownloadFragment downloads, BibleVersion version) {
		int position = downloads.translations.indexOf(version);
		// A ListView only has views for rows on screen, so the row is scrolled into view before it
		// is looked up.
		downloads.translationList.setSelection(position);
		settle();
		// getChildAt counts only shown children, so the adapter position is shifted; for example,
		// position 12 with first visible 8 gives child 4.
		return downloads.translationList.getChildAt(position - downloads.translationList.getFirstVisiblePosition());
	}

	/** Which of the row's controls shows: "download", "delete", "progress" or "none". */
	private static String control(View row) {
		// The order of the checks decides the answer when more than one control is visible.
		if (row.findViewById(R.id.downloadButton).getVisibility() == View.VISIBLE) return "download";
		if (row.findViewById(R.id.deleteButton).getVisibility() == View.VISIBLE) return "delete";
		if (row.findViewById(R.id.progressBar).getVisibility() == View.VISIBLE) return "progress";
		return "none";
	}

	@Test
	public void downloadMoreListsEveryVersionAndBackReturns() {
		launch();
		makeTranslation(databaseFile(BibleVersion.ASV), BibleVersion.ASV);
		TranslationDownloadFragment downloads = openDownloads();
		// Every BibleVersion is offered, installed or not, from AMP first to YLT last.
		assertEquals(BibleVersion.values().length, downloads.translations.size());
		assertEquals(BibleVersion.AMP, downloads.translations.get(0));
		assertEquals(BibleVersion.YLT, downloads.translations.get(downloads.translations.size() - 1));
		// ESV is current, so it shows no control. ASV has a file on disk, so it offers delete. AMP
		// has none, so it offers download.
		assertEquals("none", control(row(downloads, BibleVersion.ESV)));
		assertEquals("delete", control(row(downloads, BibleVersion.ASV)));
		assertEquals("download", control(row(downloads, BibleVersion.AMP)));
		// Back pops only the download fragment and leaves the select fragment in place.
		activity.onBackPressed();
		settle();
		assertNotNull(find(TranslationSelectFragment.class));
		assertFalse(downloads.isVisible());
	}

	/** Counts down when the service reports the end of a download. */
	public static class DownloadEnd {
		/**
		 * Count of one: the first end event releases the waiting test, and later ones only
		 * overwrite event.
		 */
		final CountDownLatch latch = new CountDownLatch(1);
		Object event;

		/**
		 * EventBus dispatches to public methods named onEvent by parameter type, so both overloads
		 * must keep this name and signature.
		 */
		public void onEvent(TranslationHolder event) {
			this.event = event;
			latch.countDown();
		}

		public void onEvent(TranslationWrapper event) {
			this.event = event;
			latch.countDown();
		}
	}

	/** Starts the service with the intent the app asked for, as Android would, and waits for its end. */
	private Object runDownloadService() throws Exception {
		DownloadEnd end = new DownloadEnd();
		// The listener is registered before the service starts, so an early end event cannot be
		// missed.
		EventBus.getDefault().register(end);
		// getNextStartedService removes the queued intent, so the service runs on exactly the
		// intent the app queued.
		Intent intent = shadowOf(BibleApplication.instance).getNextStartedService();
		assertEquals(TranslationDownloadIntentService.class.getName(), intent.getComponent().getClassName());
		// The latch waits up to 20 seconds for an end event posted from the service's worker
		// looper.
		TranslationDownloadIntentService service = Robolectric.buildService(TranslationDownloadIntentService.class, intent).create().startCommand(0, 1).get();
		assertTrue(end.latch.await(20, TimeUnit.SECONDS));
		// The IntentService's private looper is read by reflection and idled, so work queued after
		// the end event also finishes before the checks.
		shadowOf((Looper) ReflectionHelpers.getField(service, "mServiceLooper")).idle();
		settle();
		return end.event;
	}

	/**
	 * Closing the ZipOutputStream before toByteArray writes the central directory; the single
	 * entry is named after the file, for example AMP.sqlite.
	 */
	private static byte[] zipOf(File file) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			zip.putNextEntry(new ZipEntry(file.getName()));
			zip.write(Files.readAllBytes(file.toPath()));
		}
		return bytes.toByteArray();
	}

	/** Serves AMP's zip from this machine, as the translations server would, with the given status and body. */
	private static HttpServer serve(int status, byte[] zip, Runnable onRequest) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		// Only this path answers, and onRequest runs before the reply so a test can change device
		// state mid-download.
		server.createContext("/bible/translations/v5/amp.zip", exchange -> {
			onRequest.run();
			// The content length is the body length; a zero length, as with the empty 404 body,
			// makes HttpServer use chunked encoding.
			exchange.sendResponseHeaders(status, zip.length);
			try (OutputStream body = exchange.getResponseBody()) {
				body.write(zip);
			}
		});
		server.start();
		return server;
	}

	private Notification notification(BibleVersion version) {
		// Notifications are looked up by the version's ordinal, the id under which the app posts
		// them.
		NotificationManager notifications = (NotificationManager) BibleApplication.instance.getSystemService(Context.NOTIFICATION_SERVICE);
		return shadowOf(notifications).getNotification(version.ordinal());
	}

	@Test
	public void downloadingAVersionFromTheServerThenDeletingIt() throws Exception {
		// The source file is built in a temporary folder, not the database folder, so AMP can only
		// reach the app by download.
		File made = new File(Files.createTempDirectory("served").toFile(), "AMP.sqlite");
		launch();
		makeTranslation(made, BibleVersion.AMP);
		HttpServer server = serve(200, zipOf(made), () -> {});
		try {
			TranslationDownloadFragment downloads = openDownloads();
			row(downloads, BibleVersion.AMP).findViewById(R.id.downloadButton).performClick();
			// The click flags AMP as downloading at once, before the service runs, and its row
			// switches to the progress bar.
			assertTrue(BibleApplication.instance.isDownloading(BibleVersion.AMP));
			assertEquals("progress", control(row(downloads, BibleVersion.AMP)));
			// peekNextStartedService leaves the intent queued for runDownloadService; its
			// "translation" extra carries AMP's ordinal.
			Intent started = shadowOf(BibleApplication.instance).peekNextStartedService();
			assertEquals(BibleVersion.AMP.ordinal(), started.getIntExtra("translation", -1));

			assertTrue(runDownloadService() instanceof TranslationHolder);
			assertTrue(databaseFile(BibleVersion.AMP).exists());
			assertFalse(BibleApplication.instance.isDownloading(BibleVersion.AMP));
			assertEquals("delete", control(row(downloads, BibleVersion.AMP)));
			assertEquals("Download finished.", notification(BibleVersion.AMP).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
			// find no longer returns the select fragment, yet the fragment manager still holds it,
			// and its list has picked up AMP.
			assertTrue(find(TranslationSelectFragment.class) == null);
			TranslationSelectFragment select = (TranslationSelectFragment) activity.getSupportFragmentManager().getFragments().stream()
					.filter(f -> f instanceof TranslationSelectFragment).findFirst().get();
			assertEquals("[AMP, ESV]", select.translations.toString());

			// Deleting removes AMP.sqlite and puts the row back to download.
			row(downloads, BibleVersion.AMP).findViewById(R.id.deleteButton).performClick();
			assertFalse(databaseFile(BibleVersion.AMP).exists());
			assertEquals("download", control(row(downloads, BibleVersion.AMP)));
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void withoutANetworkTheDownloadFailsCleanly() throws Exception {
		launch();
		TranslationDownloadFragment downloads = openDownloads();
		// A null active network means no connection; it is set after the screen opens so the list
		// renders first.
		shadowOf((ConnectivityManager) BibleApplication.instance.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		row(downloads, BibleVersion.AMP).findViewById(R.id.downloadButton).performClick();
		assertTrue(runDownloadService() instanceof TranslationWrapper);
		assertFalse(databaseFile(BibleVersion.AMP).exists());
		assertEquals("download", control(row(downloads, BibleVersion.AMP)));
	}

	@Test
	public void aBrokenZipIsNotSwitchedTo() throws Exception {
		File made = new File(Files.createTempDirectory("served").toFile(), "AMP.sqlite");
		launch();
		makeTranslation(made, BibleVersion.AMP);
		byte[] zip = zipOf(made);
		// The status is 200 but only the first half of the zip bytes is sent.
		HttpServer server = serve(200, Arrays.copyOf(zip, zip.length / 2), () -> {});
		try {
			TranslationDownloadFragment downloads = openDownloads();
			row(downloads, BibleVersion.AMP).findViewById(R.id.downloadButton).performClick();
			// The extra is added to the still-queued intent before the service reads it; the
			// current version must stay ESV anyway.
			shadowOf(BibleApplication.instance).peekNextStartedService().putExtra("switchToTranslationAfterDownload", true);
			assertTrue(runDownloadService() instanceof TranslationWrapper);
			assertFalse(databaseFile(BibleVersion.AMP).exists());
			assertEquals(BibleVersion.ESV, BiblePreferences.getInstance().getCurrentReference().getVersion());
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void aNetworkLostWhileRetryingEndsTheProgressNotification() throws Exception {
		launch();
		ConnectivityManager connectivity = (ConnectivityManager) BibleApplication.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The server answers 404 with an empty body and drops the network on each request, so any
		// further attempt finds no connection.
		HttpServer server = serve(404, new byte[0], () -> shadowOf(connectivity).setActiveNetworkInfo(null));
		try {
			TranslationDownloadFragment downloads = openDownloads();
			row(downloads, BibleVersion.AMP).findViewById(R.id.downloadButton).performClick();
			assertTrue(runDownloadService() instanceof TranslationWrapper);
			Notification notification = notification(BibleVersion.AMP);
			assertEquals("Download failed.", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
			// With FLAG_ONGOING_EVENT cleared, the failure notification can be dismissed.
			assertEquals(0, notification.flags & Notification.FLAG_ONGOING_EVENT);
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void eachDownloadRowShowsTheControlForItsState() {
		launch();
		makeTranslation(databaseFile(BibleVersion.ASV), BibleVersion.ASV);
		makeTranslation(databaseFile(BibleVersion.KJV), BibleVersion.KJV);
		// KJV is current, ASV is on disk and also flagged as downloading, and AMP is only flagged,
		// so each row state occurs once.
		BiblePreferences.getInstance().setCurrentTranslation(BibleVersion.KJV);
		BibleApplication.instance.setDownloading(BibleVersion.ASV, true);
		BibleApplication.instance.setDownloading(BibleVersion.AMP, true);
		TranslationDownloadFragment downloads = openDownloads();
		assertEquals("none", control(row(downloads, BibleVersion.ESV)));
		View current = row(downloads, BibleVersion.KJV);
		assertEquals("none", control(current));
		// The current version shows no control but keeps the selected_cyan background.
		assertEquals(activity.getResources().getColor(R.color.selected_cyan), ((ColorDrawable) current.getBackground()).getColor());
		// A file on disk gives delete even while ASV is flagged as downloading.
		assertEquals("delete", control(row(downloads, BibleVersion.ASV)));
		assertEquals("progress", control(row(downloads, BibleVersion.AMP)));
		// CEB is neither installed nor flagged, so it offers download.
		assertEquals("download", control(row(downloads, BibleVersion.CEB)));
	}

	@Test
	public void translationFilesAreListedWithoutSideFiles() throws Exception {
		makeTranslation(databaseFile(BibleVersion.ASV), BibleVersion.ASV);
		// Only side files are made for KJV, without KJV.sqlite itself, so listing must skip all
		// three suffixes.
		for (String side : new String[] {"-journal", "-wal", "-shm"}) {
			assertTrue(new File(databaseFile(BibleVersion.ESV).getParentFile(), "KJV.sqlite" + side).createNewFile());
		}
		Set listed = TranslationDatabaseHelper.listTranslations(BibleApplication.instance);
		// ESV is listed because first-run setup already placed ESV.sqlite in the folder.
		assertEquals(new HashSet(Arrays.asList(BibleVersion.ASV, BibleVersion.ESV)), listed);
	}

	@Test
	public void unzipWritesEveryEntryIntoANewFolder() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			// A name ending in "/" is a folder entry with no data; "inner/two.txt" needs a parent
			// folder that no entry names.
			zip.putNextEntry(new ZipEntry("empty/"));
			zip.putNextEntry(new ZipEntry("one.txt"));
			zip.write("first".getBytes("UTF-8"));
			zip.putNextEntry(new ZipEntry("inner/two.txt"));
			zip.write("second".getBytes("UTF-8"));
		}
		// The "new" folder does not exist yet, so unzip has to create it.
		File folder = new File(Files.createTempDirectory("unzip").toFile(), "new");
		ZipUtils.unzip(new ByteArrayInputStream(bytes.toByteArray()), folder);
		assertEquals("first", new String(Files.readAllBytes(new File(folder, "one.txt").toPath()), "UTF-8"));
		assertEquals("second", new String(Files.readAllBytes(new File(folder, "inner/two.txt").toPath()), "UTF-8"));
		assertTrue(new File(folder, "empty").isDirectory());
	}

	@Test
	public void versionsSortByAbbreviation() {
		List versions = new ArrayList(Arrays.asList(BibleVersion.KJV, BibleVersion.ESVUK, BibleVersion.ASV, BibleVersion.ESV, BibleVersion.AMP));
		Collections.sort(versions, new VersionNameComparator());
		// ESV sorts before ESVUK because it is a prefix of it.
		assertEquals("[AMP, ASV, ESV, ESVUK, KJV]", versions.toString());
	}
}
