/*
 * On refresh, shows progress and starts the order load again with code 100, as reloadOrders does;
 * unlike the flow refresh, nothing is reset first.
 */
package com.galvitro.wo.fragment;

import com.galvitro.wo.MyFlowActivity;
import com.galvitro.wo.task.ContentLoader;
import com.galvitro.wo.tools.Callback;

class OrderRefreshListener implements Callback {

	OrderRefreshListener(OrderFragment host) {
		this.host=host;
	}

	final OrderFragment host;

	@Override
	public void onFinish() {
		host.host.showProgress();
		new Thread(
				new ContentLoader(
						host.handler,
						MyFlowActivity.orderUrl,
						100
						)			
				).start();
	}

}
