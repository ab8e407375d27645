/*
 * Lists downloadable versions sorted by name and lets the user download or delete each one. The
 * set of downloaded versions is reloaded from TranslationDatabaseHelper on creation, after a
 * delete, and whenever a TranslationHolder or TranslationWrapper event arrives; the adapter then
 * redraws. A download runs in TranslationDownloadIntentService, which is started with the
 * version's ordinal.
 */
package com.norvatra.bible.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.norvatra.bible.R;
import com.norvatra.bible.model.BibleVersion;
import com.norvatra.bible.model.VersionNameComparator;
import com.norvatra.bible.service.TranslationDownloadIntentService;
import com.norvatra.bible.storage.TranslationDatabaseHelper;
import com.norvatra.bible.state.TranslationHolder;
import com.norvatra.bible.state.TranslationWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Lists all remote versions that may be downloaded.
 *
 */

public class TranslationDownloadFragment extends BaseFragment {
	
	private static final String TAG = TranslationDownloadFragment.class.getSimpleName();
	
	/**
	 * The adapter checks rows against it with contains. It is replaced with a fresh result on each
	 * reload, never changed in place.
	 */
	Set downloadedTranslations;
	List translations;
	TranslationDownloadAdapter adapter;
	ListView translationList;
	BibleVersion currentTranslation;
	/**
	 * One instance is shared by the buttons of every row. It is built at field initialisation so
	 * it exists before the adapter attaches it to rows.
	 */
	View.OnClickListener buttonListener = new TranslationButtonListener(this);

	/**
	 * Start the download of the specified translation.
	 * 
	 * @param version	The translation that should be downloaded.
	 * 
	 */
	
	void startDownload(final BibleVersion version) {
		/* Start the actual download process. */
		final Intent downloadIntent = new Intent(getActivity(), TranslationDownloadIntentService.class);
		// The service receives the enum ordinal under the key "translation", so both sides depend
		// on BibleVersion keeping the same order.
		downloadIntent.putExtra("translation", version.ordinal());
		getActivity().startService(downloadIntent);
	}
	
	void deleteTranslation(final BibleVersion version) {
		TranslationDatabaseHelper.deleteDatabase(getActivity(), version);
	}

	private List listDownloadableTranslations() {
		final List sortedTranslations = new ArrayList();
		for (final BibleVersion version : BibleVersion.values()) {
			// Only versions flagged as downloadable are kept, and the list is then sorted with
			// VersionNameComparator.
			if (version.isDownloadable()) {
				sortedTranslations.add(version);
			}
		}
		Collections.sort(sortedTranslations, new VersionNameComparator());
		return sortedTranslations;
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		
		final View view = inflater.inflate(R.layout.fragment_translation_download, container, false);
		this.translationList = (ListView)view.findViewById(R.id.translationList);
		// Read before the adapter is built, because getView compares each row against it.
		this.currentTranslation = this.settings.getCurrentReference().getVersion();
		this.registerBus();
		this.translations = listDownloadableTranslations();
		this.downloadedTranslations = TranslationDatabaseHelper.listTranslations(getActivity());
		this.adapter = new TranslationDownloadAdapter(this);
		this.translationList.setAdapter(this.adapter);
		
		return view;
	}
	
	/**
	 * Runs on the main thread, which the adapter refresh requires. It reloads the downloaded set
	 * so rows switch controls.
	 */
	public void onEventMainThread(final TranslationHolder state) {
		this.downloadedTranslations = TranslationDatabaseHelper.listTranslations(getActivity());
		this.adapter.notifyDataSetChanged();
	}



	/**
	 * Same reload as the TranslationHolder handler, triggered by a TranslationWrapper event.
	 */
	public void onEventMainThread(final TranslationWrapper event) {
		this.downloadedTranslations = TranslationDatabaseHelper.listTranslations(getActivity());
		this.adapter.notifyDataSetChanged();
	}

}
