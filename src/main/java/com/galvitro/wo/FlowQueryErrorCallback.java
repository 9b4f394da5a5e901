/*
 * Volley error handler for FlowQueryService's query: a failed request just stops the service, with
 * no retry and no message to the user.
 */
package com.galvitro.wo;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

class FlowQueryErrorCallback implements ErrorListener {
	final FlowQueryService service;

	FlowQueryErrorCallback(FlowQueryService flowQueryService) {
		this.service = flowQueryService;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		this.service.stopSelf();
	}
}
