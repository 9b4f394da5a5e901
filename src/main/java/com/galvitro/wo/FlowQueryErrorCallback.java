package com.galvitro.wo;

import com.galvitro.wo.net.ErrorListener;
import com.galvitro.wo.net.RequestError;

class FlowQueryErrorCallback implements ErrorListener {
	final FlowQueryService service;

	FlowQueryErrorCallback(FlowQueryService flowQueryService) {
		this.service = flowQueryService;
	}

	@Override
	public void onErrorResponse(RequestError error) {
		// Failures also stop the service rather than leaving it running.
		this.service.stopSelf();
	}
}
