package com.galvitro.protocol;

import java.util.HashMap;
import java.util.Map;

public class FlowQueryRequest extends RequestBase {

	private String mMobile;
	
	public FlowQueryRequest(String mobile) {
		this.mMobile = mobile;
	}

	@Override
	public Map<String, Object> genParametersMap() {
		Map<String, Object> paramMap = new HashMap<String, Object>();
		// The number goes out under the key "phone", not "mobile".
		paramMap.put("phone", mMobile);
		return paramMap;
	}
}
