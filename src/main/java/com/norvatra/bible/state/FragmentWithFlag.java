package com.norvatra.bible.state;

import com.norvatra.bible.activity.fragment.SelectorTab;

/**
 * Pairs a selector tab with a boolean flag. Both stay fixed once constructed.
 */
public class FragmentWithFlag {

    private SelectorTab fragment;
    private boolean flag;

    public FragmentWithFlag(SelectorTab fragment, boolean flag) {
        this.fragment = fragment;
        this.flag = flag;
    }

    public SelectorTab getFragment() {
        return fragment;
    }

    public boolean isFlag() {
        return flag;
    }
}
