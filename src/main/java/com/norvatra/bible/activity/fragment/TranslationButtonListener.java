/*
 * One click handler serves the download and delete buttons in every row of the download list. It
 * finds the row's version from the clicked view's position, either starts a download or deletes
 * the stored translation, and then refreshes the list.
 */
package com.norvatra.bible.activity.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.norvatra.bible.R;
import com.norvatra.bible.model.BibleVersion;
import com.norvatra.bible.storage.TranslationDatabaseHelper;

class TranslationButtonListener implements View.OnClickListener {
	final TranslationDownloadFragment fragment;

	TranslationButtonListener(TranslationDownloadFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(View v) {
		final int index = this.fragment.translationList.getPositionForView(v);
		// A view no longer in the list has no position; the click is then ignored.
		if (index != AdapterView.INVALID_POSITION) {
			final BibleVersion version = (BibleVersion) this.fragment.translations.get(index);
			switch(v.getId()) {
				case R.id.downloadButton:
					// Marked as downloading before the adapter refresh, so the row shows a
					// progress bar instead of the download button.
					this.fragment.application.setDownloading(version, true);
					this.fragment.startDownload(version);
					this.fragment.adapter.notifyDataSetChanged();
					break;
				case R.id.deleteButton:
					this.fragment.deleteTranslation(version);
					// Reloaded after the delete so the row goes back to showing a download button.
					this.fragment.downloadedTranslations = TranslationDatabaseHelper.listTranslations(this.fragment.getActivity());
					this.fragment.adapter.notifyDataSetChanged();
					break;
			}
		}
	}
}
