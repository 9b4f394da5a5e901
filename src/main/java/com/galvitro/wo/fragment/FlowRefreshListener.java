/*
 * On refresh, zeroes both stored angles and the digit wheels so hands and wheels start from 0,
 * then reloads the flow data through the fragment's handler.
 */
package com.galvitro.wo.fragment;

import com.galvitro.wo.MyFlowActivity;
import com.galvitro.wo.task.ContentLoader;
import com.galvitro.wo.tools.Callback;

class FlowRefreshListener implements Callback {

	FlowRefreshListener(FlowFragment host) {
		this.host=host;
	}

	final FlowFragment host;

	@Override
	public void onFinish() {
		host.host.showProgress();
		
		host.lastMealAngle =0;
		host.lastBalanceAngle=0;
		host.resetWheels();
		new Thread(new ContentLoader(host.handler, MyFlowActivity.flowQueryUrl, 100)).start();
	}

}
