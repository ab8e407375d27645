/*
 * Renders each entry of BookSelectorFragment.bookInitials as a cell in the letter grid. The cell
 * whose position equals the fragment's selectedLetterIndex is highlighted and every other cell is
 * transparent.
 */
package com.norvatra.bible.activity.fragment;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norvatra.bible.R;

public class BookInitialAdapter extends ArrayAdapter {
	/**
	 * Read on every getView call. BookLetterClickListener and ClearSelectionListener change the
	 * fragment's selectedLetterIndex and then call notifyDataSetChanged, which redraws the
	 * highlight.
	 */
	final BookSelectorFragment fragment;
	LayoutInflater inflater;
	
	public BookInitialAdapter(BookSelectorFragment fragment, final Context context, final int textViewResourceId, final String[] objects) {
		super(context, textViewResourceId, objects);
		this.fragment = fragment;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
    public View getView(final int position, View convertView, final ViewGroup parent) {
    	if (convertView == null) {
    		convertView = this.inflater.inflate(R.layout.child_fragment_chapter_selector_list_item, null);
		}
		// When selectedLetterIndex is -1, no position matches, so every cell is transparent. The
		// else branch resets recycled cells that were highlighted before.
		if (position == this.fragment.selectedLetterIndex) {
			convertView.setBackgroundColor(this.fragment.getActivity().getResources().getColor(R.color.selected_cyan));
		} else {
			convertView.setBackgroundColor(Color.TRANSPARENT);
		}
		final TextView letterTextView = (TextView) convertView.findViewById(R.id.chapter_text_view);
		// The text comes from the static array rather than from getItem, so it matches only
		// because the adapter is built from that same array.
		letterTextView.setText(BookSelectorFragment.bookInitials[position]);
		return convertView;
	}
}
