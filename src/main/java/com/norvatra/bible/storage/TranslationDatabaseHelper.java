/*
 * Manages the SQLite files, one per translation. It opens one named after the translation's
 * abbreviation at schema version 5, unpacks a bundled default database from a raw zip resource
 * into the databases folder, deletes a translation's file, and lists the translations present by
 * file name. onCreate and onUpgrade only log, so a file's tables come from the unpacked copy and
 * are not built here.
 */
package com.norvatra.bible.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.norvatra.bible.Constants;
import com.norvatra.bible.R;
import com.norvatra.bible.ZipUtils;
import com.norvatra.bible.model.BibleVersion;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;

public class TranslationDatabaseHelper extends SQLiteOpenHelper {

    private static final String TAG = TranslationDatabaseHelper.class.getSimpleName();

    private Context context;
    /**
     * Static, so each new helper overwrites the value seen by every instance.
     */
    private static BibleVersion translation;

    public TranslationDatabaseHelper(Context context, BibleVersion translation) {
        // Passing 5 makes SQLiteOpenHelper call onUpgrade when an existing file records a lower
        // version.
        super(context, translation.getAbbreviation() + ".sqlite", null, 5);
        this.context = context;
        TranslationDatabaseHelper.translation = translation;
    }

    public static void copyDefaultDatabase(Context context) {
        try {
            InputStream inputStream = context.getResources().openRawResource(R.raw.default_translation);
            // The target is the parent of the database path, so the zip's entries are extracted
            // straight into the app's databases folder.
            File destination = context.getDatabasePath(Constants.DATABASE_FILE_NAME).getParentFile();
            ZipUtils.unzip(inputStream, destination);
        } catch (IOException e) {
            Log.e(TAG, "There was an error copying the default database.", e);
        }
    }

    /**
     * Does nothing when no file with that name exists.
     */
    public static void deleteDatabase(Context context, BibleVersion v) {
        File dbFile = context.getDatabasePath(v.toString() + ".sqlite");
        if (dbFile.exists())
            dbFile.delete();
    }

    /**
     * Maps each .sqlite file, skipping side files such as -journal, -wal and -shm, back to a
     * BibleVersion by its base name.
     * valueOf throws when a base name matches no constant.
     */
    public static Set listTranslations(Context context) {
        Set set = new HashSet();
        File dir = context.getDatabasePath(Constants.DATABASE_FILE_NAME).getParentFile();
        for (File file : dir.listFiles()) {
            String fileName = file.getName();
            if (fileName.endsWith(".sqlite"))
                set.add(BibleVersion.valueOf(fileName.replace(".sqlite", "")));
        }

        return set;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.d(TAG, "Creating new database.");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d(TAG, "Upgrading database from version " + oldVersion + " to " + newVersion);
    }
}
