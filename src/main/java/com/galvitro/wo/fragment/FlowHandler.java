/*
 * Runs on the thread that created it and turns a load reply into flowData and the flow screen;
 * every message, whatever its code, then clears the progress indicator and the refresh state.
 */
package com.galvitro.wo.fragment;

import android.os.Handler;
import android.os.Message;

import com.galvitro.wo.domain.MyFlowDomain;
import com.galvitro.wo.tools.JsonUtils;

import org.json.JSONObject;

class FlowHandler extends Handler {

	FlowHandler(FlowFragment host) {
		this.host=host;
	}

	final FlowFragment host;

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 100:
			JSONObject object = (JSONObject) msg.obj;
			if (host.flowData == null) {
				host.flowData = new MyFlowDomain();
			}
			host.flowData = (MyFlowDomain) JsonUtils.parseJsonList(object, MyFlowDomain.class);
			// Exceptions from updateFlowViews are printed, so the cleanup below still runs.
			try {
				host.updateFlowViews();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
		host.host.dismissProgress();
		host.scrollView.onRefreshComplete();
	}
}
