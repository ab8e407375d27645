/*
 * Supplies the navigation drawer's rows, one per DrawerItem constant in declaration order, with
 * the position used as the row id. Each row is inflated once and given a DrawerViewHolder as its
 * tag. After that, the list recycles the row and rebinds it with the item's icon and title.
 */
package com.norvatra.bible.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvatra.bible.R;

class DrawerAdapter extends BaseAdapter {
	final WrapperActivity activity;
	private LayoutInflater inflater;

	public DrawerAdapter(WrapperActivity activity) {
		this.activity = activity;
		inflater = activity.getLayoutInflater();
	}

	@Override
	public int getCount() {
		return DrawerItem.values().length;
	}

	@Override
	public Object getItem(int position) {
		return DrawerItem.values()[ position ];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DrawerItem item = (DrawerItem) getItem(position);
		DrawerViewHolder holder = null;

		// A recycled row already carries its holder as its tag, so the view lookups run only when
		// a row is first inflated.
		if (convertView != null) {
			holder = (DrawerViewHolder) convertView.getTag();
		} else  {
			convertView = inflater.inflate(R.layout.activity_wrapper_drawer_item, null);

			holder = new DrawerViewHolder(this);
			convertView.setTag(holder);
			holder.label = (TextView) convertView.findViewById(R.id.text);
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
		}

		holder.icon.setImageResource(item.getIconRes());
		// The title is read on every bind, so the Translation row shows the current version name
		// each time the list redraws.
		holder.label.setText(item.getTitle());

		return convertView;
	}

}
