/*
 * Builds a chapter's HTML page on a background thread and hands it to the web child fragment on
 * the UI thread.
 */
package com.norvatra.bible.activity.fragment;

import android.os.AsyncTask;

import com.norvatra.bible.task.HtmlPageTask;
import com.norvatra.bible.model.BibleReference;

class ChapterLoadTask extends AsyncTask<Void, Void, String> {

	private BibleReference reference;
	final ReaderWebChildFragment fragment;

	public ChapterLoadTask(ReaderWebChildFragment fragment, final BibleReference reference) {
		super();

		this.fragment = fragment;
		this.reference = reference;
	}

	protected String fetchPage(Void... params) {
		HtmlPageTask task = new HtmlPageTask(this.reference);

		return task.buildHtml();
	}

	/**
	 * The fragment may have moved on to another reference while the page was built, so the HTML is
	 * stored and loaded only when both still match.
	 */
	protected void deliverPage(final String html) {
		
		// make sure this is intended for this reference
		if (reference.equals(fragment.reference)) {
			fragment.html = html;
			fragment.loadHtml();
		}
	}

	@Override
	protected String doInBackground(Void... params) {
		return fetchPage(params);
	}

	@Override
	protected void onPostExecute(String html) {
		deliverPage(html);
	}
}
