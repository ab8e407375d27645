package com.norvatra.bible.state;

import com.norvatra.bible.model.BibleReference;

/**
 * Pairs a reference with a boolean. Both are set once in the constructor and have no setters.
 */
public class ReferenceWithFlag {
    private BibleReference reference;
    private boolean flag;

    public ReferenceWithFlag(BibleReference reference, boolean flag) {
        this.reference = reference;
        this.flag = flag;
    }

    public BibleReference getReference() {
        return reference;
    }

    public boolean isFlag() {
        return flag;
    }
}
