package com.galvitro.protocol;

import com.galvitro.wo.application.MyApplication;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class BusinessCategoryRequest extends RequestBase {

	private int mStart = 1;
	
	public BusinessCategoryRequest(int start) {
		this.mStart = start;
	}
	
	@Override
	public Map<String, Object> genParametersMap() {
		Map<String, Object> paramMap = new HashMap<String, Object>();
		// getDes3 gives the token URL-encoded and genRequestUrl encodes it again, so it is
		// decoded here to go out encoded once.
		paramMap.put("mobile", URLDecoder.decode(MyApplication.getInstance().getUserDomain().getDes3()));
		return paramMap;
	}

}
