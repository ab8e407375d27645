/*
 * Stores and reads the app's user settings in one private SharedPreferences file: the current
 * reading reference, display colours and sizes, screen options, search state, and the database and
 * preferences version numbers. A lazily created singleton keeps one editor, and every setter
 * writes through it and then calls apply, which saves in the background. Getters supply defaults
 * when a key is absent, so a fresh install reads ESV, John chapter 1, with white text on black.
 * migratePreferences stamps the stored preferences version and removes an obsolete key whenever
 * that version differs.
 */
package com.norvatra.bible.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.util.Log;

import com.norvatra.bible.BibleApplication;
import com.norvatra.bible.model.BibleBook;
import com.norvatra.bible.model.BibleReference;
import com.norvatra.bible.model.BibleVersion;

public class BiblePreferences {

    /**
     * Created on the first getInstance call from the application context.
     */
    private static BiblePreferences instance;
    private SharedPreferences preferences;
    /**
     * Reused for every write, so pending changes from any setter are committed by the next apply.
     */
    private SharedPreferences.Editor editor;

    private BiblePreferences(Context context) {
        this.preferences = context.getSharedPreferences("wmba_bible_preferences", Context.MODE_PRIVATE);
        this.editor = preferences.edit();
    }

    public static BiblePreferences getInstance() {
        if (instance == null)
            instance = new BiblePreferences(BibleApplication.instance);
        return instance;
    }

    public void setDatabaseVersion(int databaseVersion) {
        this.editor.putInt("currentDatabaseVersion", databaseVersion);
        this.editor.apply();
    }

    /**
     * All three keys are written together only when translation, book and chapter are all
     * non-null. Any null logs an error and leaves every stored key as it was, so the stored values
     * never mix parts of two references.
     */
    public void saveReference(BibleReference reference) {
        BibleVersion translation = reference.getVersion();
        BibleBook book = reference.getBook();
        Integer chapter = reference.getChapter();

        if (chapter == null) {
            Log.e("SHARED PREFERENCES", "Error saving Current Bible Reference. Chapter is null.");
            return;
        }

        if (translation != null) {
            String translationName = translation.name();
            if (book != null) {
                String bookName = book.name();
                editor.putString("currentTranslation", translationName);
                editor.putString("currentBook", bookName);
                editor.putInt("currentChapter", chapter);
                editor.apply();
            } else {
                Log.e("SHARED PREFERENCES", "Error saving Current Bible Reference. Book is null.");
            }
        } else {
            Log.e("SHARED PREFERENCES", "Error saving Current Bible Reference. Translation is null.");
        }
    }

    /**
     * Stored as the enum constant's name, which getCurrentReference turns back into a BibleBook
     * with valueOf.
     */
    public void setCurrentBook(BibleBook book) {
        String bookName = book.name();
        editor.putString("currentBook", bookName);
        editor.apply();
    }

    public void setCurrentTranslation(BibleVersion translation) {
        String translationName = translation.name();
        editor.putString("currentTranslation", translationName);
        editor.apply();
    }

    /**
     * The Integer is unboxed by putInt, so chapter must not be null.
     */
    public void setCurrentChapter(Integer chapter) {
        editor.putInt("currentChapter", chapter);
        editor.apply();
    }

    /**
     * The saved index is removed only when the text changes, so searching again for the same text
     * keeps the selected result. For example, saving "love" twice keeps index 3, while then saving
     * "hope" clears it. lastSearch must be non-null because equals is called on it.
     */
    public void setLastSearch(String lastSearch) {
        String existingSearch = getLastSearch();
        if (!lastSearch.equals(existingSearch)) {
            editor.putString("lastSearch", lastSearch);
            editor.remove("lastSelectedSearchIndex");
            editor.apply();
        }
    }

    public void setKeepScreenOn(boolean keepScreenOn) {
        editor.putBoolean("keepScreenOn", keepScreenOn);
        editor.apply();
    }

    /**
     * The current layout is version 1. A stored version of -1 (never written) or any other value
     * triggers one migration. After it writes 1, later calls do nothing.
     */
    public void migratePreferences() {

        int currentPreferencesVersion = 1;

        int preferencesVersion = preferences.getInt("currentPreferencesVersion", -1);
        boolean needsMigration = preferencesVersion != currentPreferencesVersion;

        if (needsMigration) {
            if (preferences.contains("hasCompletedAlphaAgreement")) {
                editor.remove("hasCompletedAlphaAgreement");
            }

            editor.putInt("currentPreferencesVersion", currentPreferencesVersion);
            editor.apply();
        }
    }

    public void setScreenOrientation(int orientation) {
        editor.putInt("screenOrientation", orientation);
        editor.apply();
    }

    public void setPartialWordMatch(boolean partialWordMatch) {
        editor.putBoolean("partialWordMatch", partialWordMatch);
        editor.apply();
    }

    public void setLastSelectedSearchIndex(int index) {
        editor.putInt("lastSelectedSearchIndex", index);
        editor.apply();
    }

    /**
     * True unless the stored value is 5, which is the same number TranslationDatabaseHelper passes
     * as its schema version. A version that was never stored reads as -1, so a fresh install
     * counts as outdated.
     */
    public boolean isDatabaseOutdated() {
        return preferences.getInt("currentDatabaseVersion", -1) != 5;
    }

    /**
     * Falls back to ESV, JOHN and chapter 1 for each missing key. valueOf throws
     * IllegalArgumentException if a stored name is not a constant of the enum.
     */
    public BibleReference getCurrentReference() {
        String translationName = preferences.getString("currentTranslation", BibleVersion.ESV.name());
        String bookName = preferences.getString("currentBook", BibleBook.JOHN.name());
        Integer chapter = preferences.getInt("currentChapter", 1);
        BibleVersion translation = BibleVersion.valueOf(translationName);
        BibleBook book = BibleBook.valueOf(bookName);
        return new BibleReference(translation, book, chapter);
    }

    public boolean isShowCrossRefs() {
        return preferences.getBoolean("showCrossRefs", false);
    }

    public boolean isShowFootNotes() {
        return preferences.getBoolean("showFootNotes", false);
    }

    /**
     * Colours are packed ARGB ints. The background defaults to black, while text, verse and title
     * colours default to white.
     */
    public int getColorBackground() {
        return preferences.getInt("colorBackground", Color.BLACK);
    }

    public int getColorText() {
        return preferences.getInt("colorText", Color.WHITE);
    }

    public int getColorVerse() {
        return preferences.getInt("colorVerse", Color.WHITE);
    }

    public int getColorTitle() {
        return preferences.getInt("colorTitle", Color.WHITE);
    }

    public int getTitleSize() {
        return preferences.getInt("titleSize", 30);
    }

    public int getTextSize() {
        return preferences.getInt("textSize", 18);
    }

    /**
     * The default lets the sensor pick any of the four orientations.
     */
    public Integer getScreenOrientation() {
        return preferences.getInt("screenOrientation", ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
    }

    public boolean isKeepScreenOn() {
        return preferences.getBoolean("keepScreenOn", false);
    }

    public String getLastSearch() {
        return preferences.getString("lastSearch", "");
    }

    /**
     * -1 marks "no selection" and is turned into null, so callers can tell it apart from index 0.
     */
    public Integer getLastSelectedSearchIndex() {
        int index = preferences.getInt("lastSelectedSearchIndex", -1);
        return index == -1 ? null : index;
    }

    /**
     * Defaults to true, while the other boolean flags here default to false.
     */
    public boolean isPartialWordMatch() {
        return preferences.getBoolean("partialWordMatch", true);
    }
}
