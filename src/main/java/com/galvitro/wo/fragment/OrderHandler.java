/*
 * Handles the order load in two stages: code 100 brings the raw JSON, whose "app" object goes to a
 * JsonListLoader thread; code 102 brings the parsed list back to this same handler, which fills
 * the list view.
 */
package com.galvitro.wo.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.galvitro.wo.R;
import com.galvitro.wo.adapter.BusinessOrderAdapter;
import com.galvitro.wo.domain.BusinessRecDomain;
import com.galvitro.wo.task.JsonListLoader;
import com.galvitro.wo.tools.ListViewHeightHelper;
import com.galvitro.wo.tools.ToastUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class OrderHandler extends Handler {

	OrderHandler(OrderFragment host) {
		this.host=host;
	}

	final OrderFragment host;

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 100:
			JSONObject order = (JSONObject) msg.obj;
			try {
				// If "app" is missing, the exception is printed and the whole reply is passed on.
				order = order.getJSONObject("app");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			new Thread(
					new JsonListLoader(
							host.handler,
							order,
							//订单内容
							"order",
							BusinessRecDomain.class,
							102
							)
					).start();
			break;

		case 102:
			host.orders = (List<BusinessRecDomain>) msg.obj;
			// An empty list shows a toast but still gets an adapter.
			if(host.orders.size()==0){
				ToastUtils.showToast("没有数据");
			}
			host.orderAdapter = new BusinessOrderAdapter(host.orders, host.context,this);
			host.orderListView.setAdapter(host.orderAdapter);
			ListViewHeightHelper.setListViewHeight(host.orderListView);
			break;
			
		case 3:
			//设置背景
			host.scrollView.setVisibility(View.GONE);
			host.orderLayout.setBackgroundResource(R.drawable.all_nothing);
			break;

		case 987:
			host.reloadOrders();
			break;
		}
		// Runs for every code, so progress is also dismissed after code 100, before the list
		// arrives.
		host.host.dismissProgress();
		host.scrollView.onRefreshComplete();

	}
}
