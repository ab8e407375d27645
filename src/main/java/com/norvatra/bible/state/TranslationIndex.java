/*
 * Pairs a BibleVersion with an int index. Both are set once in the constructor and never changed
 * afterward.
 */
package com.norvatra.bible.state;

import com.norvatra.bible.model.BibleVersion;

public class TranslationIndex {

    private BibleVersion translation;
    private int index;

    public TranslationIndex(BibleVersion translation, int index) {
        this.translation = translation;
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
