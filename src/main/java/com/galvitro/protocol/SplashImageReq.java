/*
 * Asks for the splash image with the single query parameter type=1, which RequestBase appends to
 * the root URL.
 */
package com.galvitro.protocol;

import java.util.HashMap;
import java.util.Map;

public class SplashImageReq extends RequestBase {

	@Override
	public Map<String, Object> genParametersMap() {
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("type", 1);
		return paramMap;
	}

}
