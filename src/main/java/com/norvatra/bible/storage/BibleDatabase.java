/*
 * Gives the app one shared entry point to the SQLite file of the current translation, for
 * full-text verse search, counting search matches and reading a chapter's content. The instance is
 * created lazily under a static lock, and its helper is opened for the translation of the
 * reference saved in BiblePreferences. reset drops the instance and closes its helper, so the next
 * getInstance call opens whatever translation the preferences then hold, and it also restarts the
 * wrapper activity. Each query opens a readable database through the helper, and on error it logs
 * and returns null, 0 or an empty string.
 */
package com.norvatra.bible.storage;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.norvatra.bible.BibleApplication;
import com.norvatra.bible.activity.WrapperActivity;
import com.norvatra.bible.model.BibleBook;
import com.norvatra.bible.model.BibleReference;
import com.norvatra.bible.model.BibleVersion;

public class BibleDatabase {
    /**
     * Declared volatile so a thread that passes the unlocked null check in getInstance sees a
     * fully constructed object.
     */
    private static volatile BibleDatabase instance;
    private static final String TAG = BibleDatabase.class.getSimpleName();
    /**
     * Owns the connection to the translation's file; reset closes it, after which this object
     * should not be queried.
     */
    private TranslationDatabaseHelper helper;
    /**
     * Shared by getInstance and reset, so creating the instance and clearing it cannot interleave.
     */
    private static Object lock = new Object();

    private BibleDatabase(Context context, BibleVersion defaultType) {
        helper = new TranslationDatabaseHelper(context, defaultType);
    }


    /**
     * The first null check skips locking once the instance exists, and the second, inside the
     * lock, stops two threads that both saw null from each building one. The file that gets opened
     * follows the translation stored in preferences at that moment.
     */
    public static BibleDatabase getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    BiblePreferences preferences = BiblePreferences.getInstance();
                    BibleReference reference = preferences.getCurrentReference();
                    BibleVersion translation = reference.getVersion();
                    instance = new BibleDatabase(BibleApplication.instance, translation);
                }
            }
        }
        return instance;
    }

    /**
     * Returns an open cursor of id, book, chapter, verse_num and content for every match, or null
     * on error. It joins verses to verses_content by rowid and keeps only rows with verse_num
     * above 0.
     */
    public Cursor searchVerses(String query) {

        String sql = "SELECT v._id, v.book, v.chapter, v.verse_num, vc.content FROM ";
        sql += "verses v, verses_content vc WHERE vc.content MATCH ?";
        sql += " AND v._id = vc.rowid AND v.verse_num > 0 ORDER BY v._id;";

        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            db = this.helper.getReadableDatabase();
            cursor = db.rawQuery(sql, new String[]{query});
            // Runs the query here, so that an error such as a malformed MATCH is caught below.
            cursor.getCount();
        } catch (Exception e) {
            Log.e(TAG, "There was an error while accessing the database.", e);
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
            // On failure both the cursor and the database are closed before null is returned, so
            // callers must check for null.
            return null;
        }
        // The database is left open here because the cursor is handed over unread; the caller
        // reads it and closes it.
        return cursor;
    }

    /**
     * Returns the content of the first row for the book and chapter. Both are passed to the query
     * as their toString values. On error this returns an empty chapter.
     */
    public synchronized String getChapterContent(BibleReference reference) {
        BibleBook book = reference.getBook();
        Integer chapter = reference.getChapter();

        SQLiteDatabase db = null;
        Cursor cursor = null;
        String[] projection = {"content"};
        String selection = "book=? AND chapter=?";
        String[] selectionArgs = {book.toString(), chapter.toString()};
        try {
            db = helper.getReadableDatabase();
            cursor = db.query("chapters", projection, selection, selectionArgs, null, null, null);

        } catch (Exception e) {
            Log.e(TAG, "There was an error while accessing the database.", e);
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
            return "";
        }

        // moveToNext is not checked, so the first row is read directly and the book and chapter
        // must have a row in chapters. Both the cursor and the database are closed before the
        // content is returned.
        int index = cursor.getColumnIndex("content");
        cursor.moveToNext();
        String content = cursor.getString(index);
        cursor.close();
        db.close();

        return content;
    }

    /**
     * Runs under this object's monitor and then the static lock, so it cannot overlap
     * getChapterContent on this object or a getInstance creation. Nulling instance first makes the
     * next getInstance build a fresh object with a new helper.
     */
    public synchronized void reset(BibleVersion translation) {
        synchronized (lock) {
            instance = null;
            helper.close();
        }

        // FLAG_ACTIVITY_NEW_TASK is needed because the start comes from the application context
        // and not from an activity. CLEAR_TOP removes any activities above an existing
        // WrapperActivity.
        Intent i = new Intent(BibleApplication.instance, WrapperActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        BibleApplication.instance.startActivity(i);
    }

    /**
     * Uses the same MATCH and filters as searchVerses, so the count agrees with that result list.
     * On error this returns 0.
     */
    public int countSearchResults(String query) {
        // The count comes back as a single row whose first column holds the number of matches.
        String sql = "SELECT count(*) FROM verses v, verses_content vc";
        sql += " WHERE vc.content MATCH ?";
        sql += " AND v._id = vc.rowid AND v.verse_num > 0 ORDER BY v._id;";

        Cursor cursor = null;
        SQLiteDatabase db = null;

        try {
            db = this.helper.getReadableDatabase();
            cursor = db.rawQuery(sql, new String[]{query});
            cursor.getCount();
        } catch (Exception e) {
            Log.e(TAG, "There was an error while accessing the database.", e);
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
            return 0;
        }

        // Stays 0 when no row comes back.
        int count = 0;
        if (cursor.moveToNext()) {
            count = cursor.getInt(0);
        }

        cursor.close();
        return count;
    }
}
