/*
 * Renders each BibleBook in the fragment's mutable books list as a row showing its full name. The
 * adapter wraps that list, so listeners that clear and refill it only need to call
 * notifyDataSetChanged.
 */
package com.norvatra.bible.activity.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norvatra.bible.R;
import com.norvatra.bible.model.BibleBook;

import java.util.ArrayList;

class BookNameAdapter extends ArrayAdapter {
	final BookSelectorFragment fragment;
	private LayoutInflater inflater;

	public BookNameAdapter(BookSelectorFragment fragment, final Context context, final int textViewResourceId, final ArrayList objects) {
		super(context, textViewResourceId, objects);
		this.fragment = fragment;
		this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

    public View getView(final int position, View convertView, final ViewGroup parent) {
    	// getItem reads from the list passed to the constructor, which is the fragment's books
    	// list. The position therefore matches whatever the current letter filter left in it.
    	final BibleBook book = (BibleBook) this.getItem(position);
    	if (convertView == null) {
    		convertView = inflater.inflate(R.layout.child_fragment_book_selector_list_item, null);
		}
		final TextView bookTextView = (TextView) convertView.findViewById(R.id.book_text_view);
		bookTextView.setText(book.getFullName());	
		return convertView;
	}
}
