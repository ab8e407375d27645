/*
 * Supplies one grid cell per chapter of the book held by ChapterSelectorFragment, labelled with
 * 1-based chapter numbers.
 */
package com.norvatra.bible.activity.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norvatra.bible.R;

class ChapterNumberAdapter extends BaseAdapter {
	final ChapterSelectorFragment fragment;
	LayoutInflater inflater;

	public ChapterNumberAdapter(ChapterSelectorFragment fragment, final Context context) {
		this.fragment = fragment;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		// The count is read live from fragment.book. After onEvent swaps the book,
		// notifyDataSetChanged is enough to resize the grid.
		return this.fragment.book.getChapterCount();
	}

	public Object getItem(final int position) {
		// Position 0 maps to chapter 1, so position 4 yields 5.
		return position + 1;
	}

	public long getItemId(final int position) {
		return position + 1;
	}

	public View getView(final int position, View convertView, final ViewGroup parent) {
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.child_fragment_chapter_selector_list_item, null);
		}
		final TextView chapterTextView = (TextView) convertView.findViewById(R.id.chapter_text_view);
		// Concatenating with "" turns the number into text. Passing the int alone to setText would
		// be taken as a string resource id.
		chapterTextView.setText("" + (position + 1));
		return convertView;
	}
}
