/*
 * Turns the list of search words into a query string and starts a CursorQueryTask or a
 * CountQueryTask. With no words, it clears the count and results directly.
 */
package com.norvatra.bible.activity.fragment;

import java.util.List;

class SearchController {
	final SearchFragment fragment;
	// Start times of the newest applied queries; results of older queries are discarded
	long countTimestamp;
	long resultTimestamp;
	
	SearchController(SearchFragment fragment) {
		countTimestamp = -1L;
		resultTimestamp = -1L;
		this.fragment = fragment;
	}
	
	private String buildQuery(List words) {
		StringBuilder sb = new StringBuilder();
		
		for (int i = 0; i < words.size(); i++) {
			String s = (String)words.get(i);
			if(i > 0)
				sb.append(" ");
			// With partial matching on, each word gets a star on both sides. For the words faith
			// and hope the string becomes *faith* *hope*, and otherwise faith hope.
			boolean partialSearch = fragment.settings.isPartialWordMatch();
			if(partialSearch)
				sb.append("*");
			sb.append(s);
			if(partialSearch)
				sb.append("*");
		}
		
		// Escapes single quotes for the query string
		return sb.toString().replace("'", "''");
	}
	
	public void performSearch(List list) {
		if(list.isEmpty()) {
			fragment.resultCount.setNumber(0);
			// Stamping the current time makes any task still running with an earlier start discard
			// its outcome.
			countTimestamp = System.currentTimeMillis();
			resultTimestamp = countTimestamp;
			fragment.resultsAdapter.swapCursor(null);
		} else {
			String query = buildQuery(list);
			new CursorQueryTask(this).execute(new String[] {query});
		}
		String s = "";
		for (Object word : list) {
			s += word + " ";
		}

		fragment.settings.setLastSearch(s);
	}
	
	public void updateCount(List list) {
		if(list.isEmpty()) {
			fragment.resultCount.setNumber(0);
			countTimestamp = System.currentTimeMillis();
		} else {
			String query = buildQuery(list);
			new CountQueryTask(this).execute(new String[] {query});
		}
	}
}
