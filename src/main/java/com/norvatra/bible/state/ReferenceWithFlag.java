package com.norvatra.bible.state;

import com.norvatra.bible.model.BibleReference;

/**
 * Pairs a reference with whether its book differs from the one read before. Both are set once in
 * the constructor and have no setters.
 */
public class ReferenceWithFlag {
    private BibleReference reference;
    private boolean bookChanged;

    public ReferenceWithFlag(BibleReference reference, boolean bookChanged) {
        this.reference = reference;
        this.bookChanged = bookChanged;
    }

    public BibleReference getReference() {
        return reference;
    }

    public boolean isBookChanged() {
        return bookChanged;
    }
}
