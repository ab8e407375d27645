package com.norvatra.bible.state;

import com.norvatra.bible.activity.fragment.SelectorTab;

/**
 * Pairs a selector tab with whether the pager scrolls to it smoothly. Both stay fixed once
 * constructed.
 */
public class FragmentWithFlag {

    private SelectorTab tab;
    private boolean smoothScroll;

    public FragmentWithFlag(SelectorTab tab, boolean smoothScroll) {
        this.tab = tab;
        this.smoothScroll = smoothScroll;
    }

    public SelectorTab getTab() {
        return tab;
    }

    public boolean isSmoothScroll() {
        return smoothScroll;
    }
}
