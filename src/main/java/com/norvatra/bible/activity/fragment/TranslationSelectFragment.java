/*
 * Lists downloaded versions sorted by name. Tapping one makes it current by saving it in settings
 * and resetting the database to it. A button opens the download fragment registered in the
 * constructor under childTags[0], and TranslationHolder events reload the list. currentTranslation
 * is read only in onCreateView, so the highlight follows settings only when the view is rebuilt.
 */
package com.norvatra.bible.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.norvatra.bible.R;
import com.norvatra.bible.model.BibleVersion;
import com.norvatra.bible.model.VersionNameComparator;
import com.norvatra.bible.state.TranslationHolder;
import com.norvatra.bible.storage.TranslationDatabaseHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lists all downloaded versions that the user may select.
 *
 */

public class TranslationSelectFragment extends BaseFragment implements AdapterView.OnItemClickListener {
	
	private static final String TAG = TranslationSelectFragment.class.getSimpleName();
	
	/**
	 * DownloadMoreClickListener uses the same tag to find the download fragment.
	 */
	static final String[] childTags = {"TranslationDownloadFragment"};
	
	BibleVersion currentTranslation;
	List translations;
	private TranslationSelectAdapter adapter;
	private ListView translationList;
	
	public TranslationSelectFragment() {
		// Registers TranslationDownloadFragment under childTags[0], which is the tag
		// DownloadMoreClickListener later looks up.
		addFragment(TranslationDownloadFragment.class, TranslationSelectFragment.childTags[0], null);	
	}
		
	/**
	 * The translations whose files are in the database directory, as
	 * TranslationDatabaseHelper.listTranslations finds them, sorted by name.
	 */
	private List loadDownloadedTranslations() {
		// The helper's result is copied into a list so it can be sorted by name with
		// VersionNameComparator.
		final List translations = new ArrayList(TranslationDatabaseHelper.listTranslations(getActivity()));
		Collections.sort(translations, new VersionNameComparator());
		return translations;
	}
	
	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		final View view = inflater.inflate(R.layout.fragment_translation_select, container, false);

		this.translationList = (ListView)view.findViewById(R.id.translationList);
		this.translationList.setOnItemClickListener(this);
		this.currentTranslation = this.settings.getCurrentReference().getVersion();
		this.registerBus();
		// Built after currentTranslation is set, because the adapter's getView compares each row
		// against it.
		this.translations = loadDownloadedTranslations();
		this.adapter = new TranslationSelectAdapter(this);
		this.translationList.setAdapter(this.adapter);
		
		return view;
	}
	
	public void onEventMainThread(final TranslationHolder state) {
		// A new list replaces the old one. The adapter reads fragment.translations on each call,
		// so notifyDataSetChanged picks it up.
		this.translations = loadDownloadedTranslations();
		this.adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Row positions match this list because the adapter maps row i to translations.get(i).
		final BibleVersion version = (BibleVersion) this.translations.get(position);
		this.settings.setCurrentTranslation(version);
		// currentTranslation is not updated here, so the highlight does not move until the view is
		// rebuilt.
		this.database.reset(version);
	}
	
	@Override
	public void onViewCreated(final View view, final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		Button downloadButton = (Button)view.findViewById(R.id.downloadMoreButton);
		// Wired here because the button exists only in the view inflated by onCreateView.
		downloadButton.setOnClickListener(new DownloadMoreClickListener(this));
	}
	
}
