/*
 * Builds one row per downloadable version in the fragment's translations list, showing its
 * abbreviation and full name. Each row shows at most one control, chosen from the fragment's
 * state. The default and current translations get none, a downloaded version gets a delete button,
 * a version being downloaded gets a progress bar, and any other version gets a download button.
 * All button clicks go to the fragment's single buttonListener, which maps the clicked view back
 * to a row position.
 */
package com.norvatra.bible.activity.fragment;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norvatra.bible.Constants;
import com.norvatra.bible.R;
import com.norvatra.bible.model.BibleVersion;

class TranslationDownloadAdapter extends BaseAdapter {
	final TranslationDownloadFragment fragment;
	private LayoutInflater inflater;

	public TranslationDownloadAdapter(TranslationDownloadFragment fragment) {
		this.fragment = fragment;
		inflater = fragment.getActivity().getLayoutInflater();
	}

	public int getCount() {
		return this.fragment.translations.size();
	}

	public Object getItem(int position) {
		return this.fragment.translations.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View translationView, ViewGroup parentView) {
		if (translationView == null) {
			translationView = this.inflater.inflate(R.layout.fragment_translation_download_item, parentView, false);
			final View downloadButton = translationView.findViewById(R.id.downloadButton);
			final View deleteButton = translationView.findViewById(R.id.deleteButton);
			// Listeners are attached only when a row is first inflated, and recycled rows keep
			// them. The shared listener finds the row through getPositionForView, so it stays
			// correct after recycling.
			downloadButton.setOnClickListener(this.fragment.buttonListener);
			deleteButton.setOnClickListener(this.fragment.buttonListener);
		}
		final BibleVersion version = (BibleVersion) this.fragment.translations.get(position);
		final TextView translationShortName = (TextView)translationView.findViewById(R.id.translationShortName);
		final TextView translationName = (TextView)translationView.findViewById(R.id.translationName);
		translationName.setText(version.getFullName());
		translationShortName.setText(version.getAbbreviation());
		// Both flags are read on every bind. A notifyDataSetChanged after downloadedTranslations
		// or the downloading state changes therefore updates the controls.
		final boolean downloaded = this.fragment.downloadedTranslations.contains(version);
		final boolean downloading = this.fragment.application.isDownloading(version);
		final View downloadButton = translationView.findViewById(R.id.downloadButton);
		final View deleteButton = translationView.findViewById(R.id.deleteButton);
		final View progressBar = translationView.findViewById(R.id.progressBar);
		if (version == this.fragment.currentTranslation) {
			translationView.setBackgroundColor(this.fragment.getActivity().getResources().getColor(R.color.selected_cyan));
		} else {
			/* Ensure that views are properly recycled. */
			translationView.setBackgroundColor(Color.TRANSPARENT);
		}
		// Branch order decides the result: the default and current translations never show
		// controls, even when downloaded. A downloaded version shows the delete button even if it
		// is still flagged as downloading.
		if (version == Constants.DEFAULT_TRANSLATION || version == this.fragment.currentTranslation) {
			// Every branch sets all three views, because recycled rows would otherwise keep the
			// previous row's visibility.
			downloadButton.setVisibility(View.GONE);
			deleteButton.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
		} else if (downloaded) {
			downloadButton.setVisibility(View.GONE);
			deleteButton.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
		} else if (downloading) {
			downloadButton.setVisibility(View.GONE);
			deleteButton.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
		} else {
			downloadButton.setVisibility(View.VISIBLE);
			deleteButton.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
		}
		return translationView;
	}
}
