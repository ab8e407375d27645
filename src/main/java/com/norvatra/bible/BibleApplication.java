/*
 * Holds the process-wide application object in a static field, prepares the stored translation at
 * start-up and keeps the set of Bible versions whose download is under way. On create it migrates
 * preferences and, when the stored database version is outdated, copies the shipped database and
 * records version 5. Each add, remove and contains on the downloading set is synchronized.
 */
package com.norvatra.bible;

import android.app.Application;

import com.norvatra.bible.model.BibleVersion;
import com.norvatra.bible.storage.BiblePreferences;
import com.norvatra.bible.storage.TranslationDatabaseHelper;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class BibleApplication extends Application {
	public static BibleApplication instance;

	/**
	 * Versions whose download is under way.
	 */
	private final Set downloading = Collections.synchronizedSet(new HashSet());

	@Override
	public void onCreate() {
		// Assigned before anything else so that static access to instance from the rest of
		// start-up finds the application.
		instance = this;
		super.onCreate();

		// First run, or a new database version: unpack the shipped translation
		BiblePreferences preferences = BiblePreferences.getInstance();
		preferences.migratePreferences();
		if (preferences.isDatabaseOutdated()) {
			TranslationDatabaseHelper.copyDefaultDatabase(this);
			// The version is recorded only after the copy returns, so if copying throws, the next
			// start copies again.
			preferences.setDatabaseVersion(5);
		}
	}

	public void setDownloading(BibleVersion version, boolean isDownloading) {
		if (isDownloading) {
			downloading.add(version);
		} else {
			downloading.remove(version);
		}
	}

	public boolean isDownloading(BibleVersion version) {
		return downloading.contains(version);
	}
}
