/*
 * Requests a random code for a phone number. The number goes out as the mobile parameter exactly
 * as given, and RequestBase URL-encodes it once.
 */
package com.galvitro.protocol;

import java.util.HashMap;
import java.util.Map;

public class GetRandomCodeRequest extends RequestBase {

	private String mMobile;
	
	public GetRandomCodeRequest(String mobile) {
		this.mMobile = mobile;
	}
	
	@Override
	public Map<String, Object> genParametersMap() {
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("mobile", mMobile);
		return paramMap;
	}

}
