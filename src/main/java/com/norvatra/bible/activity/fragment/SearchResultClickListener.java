/*
 * On a result tap, stores the list position in preferences and builds a BibleReference from that
 * row. It then posts an ActivityState for the Reader drawer item, carrying the reference under
 * bibleRef, on the fragment's event bus.
 */
package com.norvatra.bible.activity.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.norvatra.bible.activity.DrawerItem;
import com.norvatra.bible.model.BibleReference;
import com.norvatra.bible.state.ActivityState;

class SearchResultClickListener implements AdapterView.OnItemClickListener {
	final SearchFragment fragment;
	
	SearchResultClickListener(SearchFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		fragment.settings.setLastSelectedSearchIndex(position);
		BibleReference ref = fragment.resultsAdapter.getReference(position);
		Bundle bundle = new Bundle();
		bundle.putParcelable("bibleRef", ref);
		ActivityState state = new ActivityState(DrawerItem.Reader, bundle);
		fragment.eventBus.post(state);
	}
}
