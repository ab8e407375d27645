/*
 * On click, hides the translation selector and shows the download fragment registered under
 * childTags[0]. The transaction uses slide animations and adds a back-stack entry, so Back returns
 * to the selector.
 */
package com.norvatra.bible.activity.fragment;

import android.support.v4.app.Fragment;
import android.view.View;

import com.norvatra.bible.R;

class DownloadMoreClickListener implements View.OnClickListener {
	final TranslationSelectFragment fragment;

	DownloadMoreClickListener(TranslationSelectFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(final View view) {
		// Looked up in the activity's fragment manager by the same tag that
		// TranslationSelectFragment passes to addFragment in its constructor.
		Fragment newFragment = this.fragment.getActivity().getSupportFragmentManager()
				.findFragmentByTag(TranslationSelectFragment.childTags[0]);
		this.fragment.getActivity()
			.getSupportFragmentManager()
			.beginTransaction()
			.setCustomAnimations(R.anim.up_in, R.anim.up_out, R.anim.down_in, R.anim.down_out)
			.hide(this.fragment)
			.show(newFragment)
			.addToBackStack(null)
			.commit();
	}
}
