/*
 * Holds one search result row's reference and verse text views, kept as that row's tag.
 */
package com.norvatra.bible.activity.fragment;

import android.widget.TextView;

class SearchResultHolder {
	final SearchResultAdapter adapter;
	TextView referenceText;
	TextView contentText;

	SearchResultHolder(SearchResultAdapter searchResultAdapter) {
		adapter = searchResultAdapter;
	}
}
