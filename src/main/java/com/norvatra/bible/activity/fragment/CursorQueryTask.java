package com.norvatra.bible.activity.fragment;

import android.database.Cursor;

class CursorQueryTask extends BaseQueryTask {
	private long startTime = -1L;

	public CursorQueryTask(SearchController searchController) {
		super(searchController);
		// The time is taken when the task is built, so staleness follows when searches started,
		// not when they finished.
		startTime = System.currentTimeMillis();
	}

	protected Cursor queryCursor(String... query) {
		return controller.fragment.database.searchVerses(query[0]);
	}

	protected void applyCursor(Cursor cursor) {
		super.onPostExecute(cursor);
		// The button comes back even when this result is discarded.
		controller.fragment.searchButton.setEnabled(true);
		// A result is applied only if newer than the last applied one, and a stale one is closed.
		// It also moves countTimestamp, so an older count cannot overwrite this count. A failed
		// query gives a null cursor, shown as no results.
		if (startTime > controller.resultTimestamp) {
			controller.resultTimestamp = startTime;
			controller.countTimestamp = startTime;
			controller.fragment.resultCount.setNumber(cursor == null ? 0 : cursor.getCount());
			controller.fragment.resultsAdapter.swapCursor(cursor);
			Integer lastSelectedSearchIndex = controller.fragment.settings.getLastSelectedSearchIndex();
			if (lastSelectedSearchIndex != null) {
				controller.fragment.resultsList.setSelection(lastSelectedSearchIndex);
			}
		} else if (cursor != null) {
			cursor.close();
		}
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return queryCursor((String[]) params);
	}

	protected void onPostExecute(Object obj) {
		applyCursor((Cursor) obj);
	}

	protected void onPreExecute() {
		super.onPreExecute();
		controller.fragment.searchButton.setEnabled(false);
	}
}
