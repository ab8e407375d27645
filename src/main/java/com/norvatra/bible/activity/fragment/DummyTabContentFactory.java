/*
 * Gives each TabHost tab an empty view with no minimum size, since the tab's real content lives in
 * the pager page.
 */
package com.norvatra.bible.activity.fragment;

import android.content.Context;
import android.view.View;
import android.widget.TabHost;

class DummyTabContentFactory implements TabHost.TabContentFactory {
	final TabPagerAdapter adapter;
	private final Context context;

	public DummyTabContentFactory(TabPagerAdapter adapter, final Context context) {
		this.adapter = adapter;
		this.context = context;
	}

	@Override
	public View createTabContent(String tag) {
		View v = new View(this.context);
		v.setMinimumWidth(0);
		v.setMinimumHeight(0);

		return v;
	}
}
