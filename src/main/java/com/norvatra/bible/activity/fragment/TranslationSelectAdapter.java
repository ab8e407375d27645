/*
 * Builds one row per downloaded version in TranslationSelectFragment's translations list, showing
 * its abbreviation and full name. The row that matches the fragment's currentTranslation is
 * highlighted.
 */
package com.norvatra.bible.activity.fragment;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norvatra.bible.R;
import com.norvatra.bible.model.BibleVersion;

class TranslationSelectAdapter extends BaseAdapter {
	final TranslationSelectFragment fragment;
	private LayoutInflater inflater;

	public TranslationSelectAdapter(TranslationSelectFragment fragment) {
		this.fragment = fragment;
		inflater = fragment.getActivity().getLayoutInflater();
	}

	public int getCount() {
		// Reads the fragment's list on each call, so after the fragment swaps in a new list,
		// notifyDataSetChanged shows it.
		return this.fragment.translations.size();
	}

	public Object getItem(int i) {
		return this.fragment.translations.get(i);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View translationView, ViewGroup parentView) {
		if (translationView == null) {
			translationView = this.inflater.inflate(R.layout.fragment_translation_select_item, parentView, false);
		}
		final BibleVersion version = (BibleVersion) this.fragment.translations.get(position);
		if (version == this.fragment.currentTranslation) {
			translationView.setBackgroundColor(this.fragment.getActivity().getResources().getColor(R.color.selected_cyan));
		} else {
			// Reset explicitly because a recycled row may still carry the highlight.
			translationView.setBackgroundColor(Color.TRANSPARENT);
		}
		final TextView translationShortName = (TextView)translationView.findViewById(R.id.translationShortName);
		final TextView translationName = (TextView)translationView.findViewById(R.id.translationName);
		translationName.setText(version.getFullName());
		translationShortName.setText(version.getAbbreviation());
		return translationView;
	}
}
