/*
 * Submits the search bar's text as search words when the search button is tapped.
 */
package com.norvatra.bible.activity.fragment;

import android.view.View;

class SearchClickListener implements View.OnClickListener {
	final SearchFragment fragment;

	SearchClickListener(SearchFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
	    fragment.submitSearch();
	}
}
