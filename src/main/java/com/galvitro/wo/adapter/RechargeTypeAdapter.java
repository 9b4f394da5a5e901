/*
 * Lists names from a string-array resource and uses the array length as the row count. For
 * g3wuxianshangwangka_arr alone it uses a two-line layout and pairs each name with the entry at
 * the same index of a second array. Every other array gets a single-line layout.
 */
package com.galvitro.wo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvitro.wo.R;

public class RechargeTypeAdapter extends BaseAdapter {

	Context context;
	LayoutInflater inflater;
	int resourceId;
	String[] names;
	String[] subNames;

	public RechargeTypeAdapter(int resourceId, Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.resourceId = resourceId;
		names = context.getResources().getStringArray(resourceId);
		// subNames is loaded only for that array and stays null otherwise, and only the two-line
		// branch reads it. The second array must be at least as long as names.
		if (resourceId == R.array.g3wuxianshangwangka_arr)
			subNames = context.getResources().getStringArray(
					R.array.g3wuxianshangwangka_item_arr);
	}

	@Override
	public int getCount() {
		return names.length;
	}

	@Override
	public Object getItem(int position) {
		// getItem always returns null, so the position is the only handle on a row.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// resourceId is fixed at construction, so every recycled view already has the layout this
		// branch expects.
		if (resourceId != R.array.g3wuxianshangwangka_arr) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.huafei_item, null);
			}
			TextView tv = (TextView) convertView
					.findViewById(R.id.tv_type_name);
			tv.setText(names[position]);
		} else {
			if (convertView == null) {
				convertView = inflater
						.inflate(R.layout.g3shangwangzifei_item, null);
			}
			TextView tvTitle = (TextView) convertView
					.findViewById(R.id.tv_business_name);
			TextView tvSubTitle = (TextView) convertView
					.findViewById(R.id.tv_business_content);
			tvTitle.setText(names[position]);
			tvSubTitle.setText(subNames[position]);
		}
		return convertView;
	}

}
