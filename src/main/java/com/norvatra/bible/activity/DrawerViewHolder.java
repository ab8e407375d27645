/*
 * Caches one drawer row's label and icon views, stored as that row's tag.
 */
package com.norvatra.bible.activity;

import android.widget.ImageView;
import android.widget.TextView;

class DrawerViewHolder {
	final DrawerAdapter adapter;
	TextView label;
	ImageView icon;

	DrawerViewHolder(DrawerAdapter adapter) {
		this.adapter = adapter;
	}
}
