package com.norvatra.bible.activity.fragment;

import android.os.AsyncTask;

import com.actionbarsherlock.app.SherlockFragmentActivity;

/**
 * selectedIndex counts running query tasks. Subclasses must call super.onPostExecute once per
 * task, or the count stays above zero and the indicator stays on.
 */
abstract class BaseQueryTask extends AsyncTask {
	final SearchController controller;
	
	BaseQueryTask(SearchController searchController) {
		this.controller = searchController;
	}
	
	// Hides the progress indicator once no query is running
	protected void onPostExecute(Object obj) {
		super.onPostExecute(obj);
		SearchController searchController = controller;
		searchController.fragment.selectedIndex = searchController.fragment.selectedIndex - 1;
		if(controller.fragment.selectedIndex == 0) {
			SherlockFragmentActivity activity = controller.fragment.getSherlockActivity();
			if(activity != null)
				activity.setSupportProgressBarIndeterminateVisibility(false);
		}
		return;
	}
	
	protected void onPreExecute() {
		super.onPreExecute();
		SearchController searchController = controller;
		searchController.fragment.selectedIndex = searchController.fragment.selectedIndex + 1;
		SherlockFragmentActivity activity = controller.fragment.getSherlockActivity();
		if(activity != null)
			activity.setSupportProgressBarIndeterminateVisibility(true);
		return;
	}
}
