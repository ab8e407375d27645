package com.norvatra.bible.activity.fragment;

import android.os.AsyncTask;

import com.actionbarsherlock.app.SherlockFragmentActivity;

/**
 * runningQueries counts running query tasks. Subclasses must call super.onPostExecute once per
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
		controller.fragment.runningQueries--;
		if(controller.fragment.runningQueries == 0) {
			SherlockFragmentActivity activity = controller.fragment.getSherlockActivity();
			if(activity != null)
				activity.setSupportProgressBarIndeterminateVisibility(false);
		}
	}
	
	protected void onPreExecute() {
		super.onPreExecute();
		controller.fragment.runningQueries++;
		SherlockFragmentActivity activity = controller.fragment.getSherlockActivity();
		if(activity != null)
			activity.setSupportProgressBarIndeterminateVisibility(true);
	}
}
