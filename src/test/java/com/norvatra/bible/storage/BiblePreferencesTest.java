/*
 * Exercises the BiblePreferences singleton, reading and writing raw keys through stored to check
 * what the singleton keeps in the app's SharedPreferences file: first-run defaults, refusal of
 * incomplete references, the one-time preference migration, and how a new search clears the
 * selected result.
 */
package com.norvatra.bible.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;

import com.norvatra.bible.AppTestCase;
import com.norvatra.bible.BibleApplication;
import com.norvatra.bible.model.BibleBook;
import com.norvatra.bible.model.BibleReference;
import com.norvatra.bible.model.BibleVersion;

import org.junit.Test;

public class BiblePreferencesTest extends AppTestCase {

	private final BiblePreferences settings = BiblePreferences.getInstance();
	/**
	 * Mode 0 is MODE_PRIVATE; raw edits here are read by settings, so this file name must match
	 * the one BiblePreferences uses.
	 */
	private final SharedPreferences stored = BibleApplication.instance.getSharedPreferences("wmba_bible_preferences", 0);

	@Test
	public void firstRunDefaultsAndSetUp() {
		// On a fresh install the current reference is ESV John 1 with no verse.
		assertEquals(new BibleReference(BibleVersion.ESV, BibleBook.JOHN, 1), settings.getCurrentReference());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR, (int) settings.getScreenOrientation());
		assertFalse(settings.isKeepScreenOn());
		assertTrue(settings.isPartialWordMatch());
		assertEquals("", settings.getLastSearch());
		assertNull(settings.getLastSelectedSearchIndex());
		// First-run setup places ESV.sqlite in the database folder, so the install counts as up to
		// date.
		assertTrue(BibleApplication.instance.getDatabasePath("ESV.sqlite").exists());
		assertFalse(settings.isDatabaseOutdated());
		// Storing database version 4 makes isDatabaseOutdated true.
		settings.setDatabaseVersion(4);
		assertTrue(settings.isDatabaseOutdated());
	}

	@Test
	public void saveReferenceRefusesAMissingPart() {
		BibleReference saved = new BibleReference(BibleVersion.KJV, BibleBook.ROMANS, 8);
		// Only this reference is complete; each later one lacks its version, book or chapter and
		// is ignored, so the saved one stays current.
		settings.saveReference(saved);
		settings.saveReference(new BibleReference(null, BibleBook.JUDE, 1));
		settings.saveReference(new BibleReference(BibleVersion.ASV, null, 1));
		settings.saveReference(new BibleReference(BibleVersion.ASV, BibleBook.JUDE, null));
		assertEquals(saved, settings.getCurrentReference());
	}

	@Test
	public void migrationDropsTheAlphaAgreementOnce() {
		stored.edit().putInt("currentPreferencesVersion", 0).putBoolean("hasCompletedAlphaAgreement", true).commit();
		// At version 0, migration removes the key and stores version 1. The second run, at version
		// 1, leaves a re-added key untouched.
		settings.migratePreferences();
		assertFalse(stored.contains("hasCompletedAlphaAgreement"));
		assertEquals(1, stored.getInt("currentPreferencesVersion", -1));
		stored.edit().putBoolean("hasCompletedAlphaAgreement", true).commit();
		settings.migratePreferences();
		assertTrue(stored.contains("hasCompletedAlphaAgreement"));
	}

	@Test
	public void aNewSearchForgetsTheSelectedResult() {
		settings.setLastSearch("love ");
		settings.setLastSelectedSearchIndex(4);
		// Repeating the same text keeps index 4, while a different text clears it.
		settings.setLastSearch("love ");
		assertEquals(4, (int) settings.getLastSelectedSearchIndex());
		settings.setLastSearch("love world ");
		assertNull(settings.getLastSelectedSearchIndex());
		assertEquals("love world ", settings.getLastSearch());
	}
}
