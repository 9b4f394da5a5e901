/*
 * Sends an order id and its validation code as the orderId and validateCode query parameters.
 * RequestBase URL-encodes both, and a null value goes out as the text null.
 */
package com.galvitro.protocol;

import java.util.HashMap;
import java.util.Map;

public class FlowOrderConfirmRequest extends RequestBase {

	private String mOrderId, mValidateCode;
	
	public FlowOrderConfirmRequest(String orderId, String validateCode) {
		this.mOrderId = orderId;
		this.mValidateCode = validateCode;
	}

	@Override
	public Map<String, Object> genParametersMap() {
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("orderId", mOrderId);
		paramMap.put("validateCode", mValidateCode);
		return paramMap;
	}
}
