/*
 * Opens FlowOrderActivity for the tapped category, passing its categoryId, name and count as
 * intent extras.
 */
package com.galvitro.wo;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * ListView Item点击事件，跳转到分类下流量包列表页
 */
class BusinessMarketItemClickListener implements AdapterView.OnItemClickListener {

	final BusinessMarketNewActivity activity;

	BusinessMarketItemClickListener(BusinessMarketNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// ListView positions count header views too, so subtracting the header count maps a row to
		// its index in categories. Example: with one header, the first category row arrives as 1
		// and becomes 0.
		position -= activity.listView.getHeaderViewsCount();
		Intent intent = new Intent(activity.getApplicationContext(),
				FlowOrderActivity.class);
		intent.putExtra("categoryId",
				activity.categories.get(position).getCategoryId());
		intent.putExtra("name",
				activity.categories.get(position).getCategoryName());
		intent.putExtra("count",
				activity.categories.get(position).getCount());
		activity.startActivity(intent);
	}
}
