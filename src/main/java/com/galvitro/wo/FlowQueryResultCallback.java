/*
 * Volley success handler for FlowQueryService: it parses the reply into FlowQueryResponse and,
 * when errno is 0 and the device is not on Wi-Fi, delivers errmsg either as a "flowQuery"
 * broadcast with extra "msg" while the app runs, or as a notification otherwise.
 */
package com.galvitro.wo;

import android.content.Intent;

import com.google.gson.Gson;
import com.galvitro.protocol.FlowQueryResponse;
import com.android.volley.Response.Listener;
import com.galvitro.wo.tools.CommonUtils;

import org.json.JSONObject;

class FlowQueryResultCallback implements Listener<JSONObject> {
	final FlowQueryService service;

	FlowQueryResultCallback(FlowQueryService flowQueryService) {
		this.service = flowQueryService;
	}

	@Override
	public void onResponse(JSONObject response) {
		FlowQueryResponse queryResponse = new Gson()
				.fromJson(response.toString(), FlowQueryResponse.class);
		// A null parse or a nonzero errno shows nothing but still reaches stopSelf below.
		if (queryResponse != null && queryResponse.getErrno() == 0) {
			boolean isWifi = CommonUtils
					.isWifiConnected(this.service.getApplicationContext());
			if (!isWifi) {
				if (this.service.isAppRunning()) {
					Intent intent = new Intent("flowQuery");
					intent.putExtra("msg", queryResponse.getErrmsg());
					this.service.getApplicationContext()
							.sendBroadcast(intent);
				} else {
					this.service.showNotice(queryResponse.getErrmsg());
				}
			}
		}
		// Stopping here ends the service after every response, whether or not a message was shown.
		this.service.stopSelf();
	}
}
