package com.galvitro.protocol;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class FlowOrderRequest extends RequestBase {

	private String mProductId, mMobile, mMode;
	
	/**
	 * Uses "0" as the effective mode; the three-argument form lets callers send another mode.
	 */
	public FlowOrderRequest(String productId, String mobile) {
		this(productId, mobile, "0");
	}
	
	public FlowOrderRequest(String productId, String mobile, String mode) {
		this.mProductId = productId;
		this.mMode = mode;
		this.mMobile = mobile;
	}

	@Override
	public Map<String, Object> genParametersMap() {
		Map<String, Object> paramMap = new HashMap<String, Object>();
		// The mobile is the des3 token as getDes3 gives it, URL-encoded; genRequestUrl encodes
		// it again, so it is decoded here to go out encoded once.
		paramMap.put("mobile", URLDecoder.decode(mMobile));
		paramMap.put("productId", mProductId);
		// The mode goes out under the key "effectiveMode".
		paramMap.put("effectiveMode", mMode);
		return paramMap;
	}
}
