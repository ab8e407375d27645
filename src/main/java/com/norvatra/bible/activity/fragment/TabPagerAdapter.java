/*
 * Ties a TabHost to a ViewPager with one page per tab: selecting a tab moves the pager and swiping
 * the pager selects the tab. Tabs are registered with addTab in page order, each keeping a
 * fragment class and arguments in a TabInfo. The constructor installs the adapter and both
 * listeners, so callers only construct it and add tabs.
 */
package com.norvatra.bible.activity.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TabWidget;

import java.util.ArrayList;

class TabPagerAdapter extends FragmentPagerAdapter implements
    ViewPager.OnPageChangeListener, TabHost.OnTabChangeListener {
	final ReferenceSelectorFragment fragment;
		
    private final Context context;
    private final TabHost tabHost;
    private final ViewPager pager;
    private final ArrayList<TabInfo> tabs = new ArrayList<TabInfo>();

    public TabPagerAdapter(ReferenceSelectorFragment fragment, final FragmentActivity activity,
            final TabHost tabHost, final ViewPager pager) {
        super(fragment.getChildFragmentManager());
        
        this.fragment = fragment;
        this.context = activity;
        this.tabHost = tabHost;
        this.pager = pager;
        // assign adapter callbacks
        this.tabHost.setOnTabChangedListener(this);
        this.pager.setAdapter(this);
        this.pager.setOnPageChangeListener(this);
    }

    /**
     * Blocking descendant focus while the tab switches keeps focus from jumping to the tab widget;
     * the old setting is put back afterwards.
     */
    @Override
    public void onPageSelected(int position) {
        // keep from moving focus to tabs
        TabWidget widget = tabHost.getTabWidget();
        int oldFocusability = widget.getDescendantFocusability();
        widget.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        tabHost.setCurrentTab(position);
        widget.setDescendantFocusability(oldFocusability);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    /**
     * Tab positions follow the order of addTab calls. The info is stored before TabHost.addTab,
     * which can fire onTabChanged for a first tab, and the adapter is notified so the pager sees
     * the new count.
     */
    public void addTab(final TabHost.TabSpec tabSpec, final Class clss, final Bundle bundle) {
        tabSpec.setContent(new DummyTabContentFactory(this, context));

        String tag = tabSpec.getTag();
        TabInfo info = new TabInfo(this, tag, clss, bundle);
        tabs.add(info);
        tabHost.addTab(tabSpec);
        notifyDataSetChanged();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // ignore when scrolling
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    /**
     * FragmentPagerAdapter calls this only when no fragment exists yet for the position.
     */
    @Override
    public Fragment getItem(int position) {
        TabInfo info = tabs.get(position);

        return Fragment.instantiate(this.context, info.tabClass.getName(), info.args);
    }

    @Override
    public void onTabChanged(String tabId) {
        final int position = tabHost.getCurrentTab();
        pager.setCurrentItem(position);
    }
}
