package com.galvitro.protocol;

import java.net.URLDecoder;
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
		// The stored des3 (URL-encoded) or a plain number; genRequestUrl encodes it again, so it is
		// decoded here to go out encoded once.
		paramMap.put("phone", mMobile == null ? null : URLDecoder.decode(mMobile));
		return paramMap;
	}
}
