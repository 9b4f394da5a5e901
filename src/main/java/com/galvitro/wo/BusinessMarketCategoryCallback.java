/*
 * Volley success listener for the market category request. It parses the "item" string with Gson,
 * drops categories whose count is 0, appends the rest to activity.categories and refreshes the
 * adapter.
 */
package com.galvitro.wo;

import com.google.gson.Gson;
import com.galvitro.protocol.BusinessCategoryResponse.BusinessCategoryInfor;
import com.galvitro.protocol.BusinessCategoryResponse.BusinessCategoryItem;
import com.android.volley.Response.Listener;

import java.util.Iterator;

import org.json.JSONObject;

/**
 * 市场分类回调方法
 */
class BusinessMarketCategoryCallback implements Listener<JSONObject> {

	final BusinessMarketNewActivity activity;

	BusinessMarketCategoryCallback(BusinessMarketNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject json) {
		Gson gson = new Gson();
		BusinessCategoryItem resp = gson.fromJson(json.optString("item"),
				BusinessCategoryItem.class);
		activity.dismissProgress();
		// A missing item or list leaves categories unchanged, but the adapter is still notified
		// below.
		if (resp != null && resp.getList() != null) {
			// 删除流量包数为0的分类
			Iterator<BusinessCategoryInfor> iterator = resp.getList()
					.iterator();
			// Removing through the iterator avoids the ConcurrentModificationException that
			// removing from the list during the loop would throw.
			while (iterator.hasNext()) {
				if (iterator.next().getCount() == 0) {
					iterator.remove();
				}
			}
			// categories is appended to and never cleared here, so each response adds to what
			// earlier ones left.
			activity.categories.addAll(resp.getList());
		}
		activity.adapter.notifyDataSetChanged();
	}
}
