/*
 * Holds the class and arguments TabPagerAdapter needs to create a tab's fragment, plus the adapter
 * it belongs to.
 */
package com.norvatra.bible.activity.fragment;

import android.os.Bundle;

final class TabInfo {

	final Class tabClass;
	final Bundle args;
	final TabPagerAdapter adapter;

	TabInfo(TabPagerAdapter adapter, final String tag, final Class tabClass, final Bundle args) {
		this.adapter = adapter;
		this.tabClass = tabClass;
		this.args = args;
	}
}
