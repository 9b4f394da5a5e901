/*
 * Builds an update check from a phone number and the current version. These are sent as phone and
 * version, with a fixed phoneType of 1; the number is passed through without decoding.
 */
package com.galvitro.protocol;

import java.util.HashMap;
import java.util.Map;

public class UpdateCheckRequest extends RequestBase {

	private String mVersion, mMobile;
	
	public UpdateCheckRequest(String mobile, String version) {
		this.mMobile = mobile;
		this.mVersion = version;
	}

	@Override
	public Map<String, Object> genParametersMap() {
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("phone", mMobile);
		paramMap.put("phoneType", 1);
		paramMap.put("version", mVersion);
		return paramMap;
	}
}
