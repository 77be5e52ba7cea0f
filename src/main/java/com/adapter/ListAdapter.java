/*
 * Binds each position to one row: getView fills the image with icons[position] and the text with
 * names.get(position). names decides the count, so icons must hold at least as many entries as
 * names.
 */
package com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvavel.pedia.R;

import java.util.ArrayList;

/** Rows of an icon and a name (layout list_view_item), as the share list shows them. */
public class ListAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	private final ArrayList<String> names;
	private final int[] icons;

	public ListAdapter(Context context, ArrayList<String> names, int[] icons) {
		this.inflater = LayoutInflater.from(context);
		this.names = names;
		this.icons = icons;
	}

	@Override
	public int getCount() {
		return names.size();
	}

	@Override
	public Object getItem(int position) {
		return names.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses the recycled row when the list passes one. Inflating against parent with attach
		// false gives the row the parent's layout params without adding it to the parent.
		View row = convertView != null ? convertView : inflater.inflate(
				R.layout.list_view_item, parent, false);
		((ImageView) row.findViewById(R.id.image)).setImageResource(icons[position]);
		((TextView) row.findViewById(R.id.text)).setText(names.get(position));
		return row;
	}
}
