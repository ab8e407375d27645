package com.norvatra.bible;

import com.norvatra.bible.model.BibleVersion;

/**
 * App-wide constants.
 */
public class Constants {
	/**
	 * A file in the databases folder; callers use only its parent folder.
	 */
	public static final String DATABASE_FILE_NAME = "bible.sqlite";

	/**
	 * The translation shipped with the app, in res/raw/default_translation.
	 */
	public static final BibleVersion DEFAULT_TRANSLATION = BibleVersion.ESV;
}
