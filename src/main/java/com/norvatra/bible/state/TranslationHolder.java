/*
 * Wraps one BibleVersion, which is set once in the constructor.
 */
package com.norvatra.bible.state;

import com.norvatra.bible.model.BibleVersion;

public class TranslationHolder {

    private BibleVersion translation;

    public TranslationHolder(BibleVersion translation) {
        this.translation = translation;
    }
}
