/*
 * Wraps one BibleVersion, set in the constructor and read back unchanged through its getter.
 */
package com.norvatra.bible.state;

import com.norvatra.bible.model.BibleVersion;

public class TranslationWrapper {

    private BibleVersion translation;

    public TranslationWrapper(BibleVersion translation) {
        this.translation = translation;
    }

    public BibleVersion getTranslation() {
        return translation;
    }
}
