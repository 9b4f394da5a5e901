/*
 * List adapter that shows each string from items with "%" appended and paints one row,
 * selectedPosition, light grey. Callers move the highlight with setSelectedPosition, and
 * LiuLiangJianKongHandler then invalidates the list so rows are redrawn.
 */
package com.galvitro.wo;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

class LiuLiangJianKongAdapter extends BaseAdapter {
	Context context;
	private LayoutInflater inflater;
	private String[] items;
	/**
	 * -1 matches no position, so no row is highlighted until a position is set.
	 */
	private int selectedPosition = -1;

	public LiuLiangJianKongAdapter(Context context, String[] items) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.items = items;
	}

	public void setSelectedPosition(int position) {
		this.selectedPosition = position;
	}

	public int getCount() {
		return this.items.length;
	}

	public Object getItem(int position) {
		return this.items[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		TextView holder;
		// A new row is inflated once and caches its TextView in the view tag; a recycled row reads
		// it back from the tag without searching again.
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.liuliangjiankong_list_item, null);
			holder = (TextView) convertView.findViewById(R.id.jiankongvalue);
			convertView.setTag(holder);
		} else {
			holder = (TextView) convertView.getTag();
		}
		// For example an item "80" shows as "80%"; String.valueOf turns a null entry into "null%"
		// instead of throwing.
		holder.setText(new StringBuilder(String.valueOf(this.items[position]))
				.append("%").toString());
		// Both branches set a colour because a recycled view still carries the background of the
		// row it showed before.
		if (position == this.selectedPosition) {
			convertView.setBackgroundColor(Color.LTGRAY);
		} else {
			convertView.setBackgroundColor(Color.TRANSPARENT);
		}
		return convertView;
	}
}
