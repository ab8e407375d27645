/*
 * Defines the drawer entries, each pairing a label, the fragment class it opens and an icon
 * resource. getTitle returns the fixed label, except for Translation, which appends the full name
 * of the version in the current reference held by BiblePreferences.
 */
package com.norvatra.bible.activity;

import com.norvatra.bible.R;
import com.norvatra.bible.activity.fragment.ReaderFragment;
import com.norvatra.bible.activity.fragment.SearchFragment;
import com.norvatra.bible.activity.fragment.TranslationSelectFragment;
import com.norvatra.bible.storage.BiblePreferences;

public enum DrawerItem {
	Reader("Bible", ReaderFragment.class, R.drawable.collections_view_as_list),
	Search("Search", SearchFragment.class, R.drawable.action_search),
	Translation("Translation: ", TranslationSelectFragment.class, R.drawable.collections_collection);

	private String title;
	private Class target;
	private int iconRes;

	private DrawerItem(String title, Class target, int iconRes) {
		this.title = title;
		this.target = target;
		this.iconRes = iconRes;
	}

	public String getTitle() {
		// Preferences are read on each call, and the current reference and its version must be
		// non-null for Translation.
		switch (this) {
		case Translation:
			// Shows the name of the currently selected translation
			return title + BiblePreferences.getInstance().getCurrentReference().getVersion().getFullName();

		default:
			return title;
		}
	}

	public Class getTarget() {
		return target;
	}

	public int getIconRes() {
		return iconRes;
	}

}
