/*
 * Shows flow usage entries as rows of date and usage text, and treats a null list as empty. Every
 * row's top view shares one FlowItemClickListener, which opens the same details page whichever row
 * was tapped. Views are recycled through a UsageViewHolder kept in each row's tag.
 */
package com.galvitro.wo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvitro.protocol.FlowUsageResponse.UsageInfor;
import com.galvitro.wo.R;

import java.util.List;

public class FlowUsageAdapter extends BaseAdapter {

	private Context context;
	private List<UsageInfor> items;
	/**
	 * Created once per adapter, so every row shares this instance instead of getting a new
	 * listener on each bind.
	 */
	private View.OnClickListener clickListener = new FlowItemClickListener(this);

	public FlowUsageAdapter(Context context, List<UsageInfor> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items == null ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are simply positions, so they are not stable if the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UsageViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.flow_usage_item, null);
			viewHolder = new UsageViewHolder();
			viewHolder.top = convertView.findViewById(R.id.top);
			viewHolder.date = (TextView) convertView.findViewById(R.id.date);
			viewHolder.usage = (TextView) convertView.findViewById(R.id.usage);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (UsageViewHolder) convertView.getTag();
		}
		viewHolder.top.setOnClickListener(clickListener);
		// If the list is null or the position is past its end, the row keeps whatever text its
		// recycled views already held.
		if (items != null && position < items.size()) {
			viewHolder.date.setText(items.get(position).getDate());
			viewHolder.usage.setText(items.get(position).getUsage());
		}
		return convertView;
	}

}
