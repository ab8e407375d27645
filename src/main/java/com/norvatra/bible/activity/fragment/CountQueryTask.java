/*
 * Counts the search matches for one query string in the background. The count is shown only if
 * this task started after the last applied count or result.
 */
package com.norvatra.bible.activity.fragment;

class CountQueryTask extends BaseQueryTask {
	private long startTime = -1L;

	public CountQueryTask(SearchController searchController) {
		super(searchController);
		// The start time is taken at construction, before execute, and orders competing tasks: a
		// count started at 1000 is dropped once a result from 1200 has been applied.
		startTime = System.currentTimeMillis();
	}

	protected Integer queryCount(String... query) {
		return controller.fragment.database.countSearchResults(query[0]);
	}

	protected void applyCount(Integer count) {
		super.onPostExecute(count);
		if (startTime > controller.countTimestamp) {
			controller.countTimestamp = startTime;
			controller.fragment.resultCount.setNumber(count);
		}
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return queryCount((String[]) params);
	}

	protected void onPostExecute(Object obj) {
		applyCount((Integer) obj);
	}
}
