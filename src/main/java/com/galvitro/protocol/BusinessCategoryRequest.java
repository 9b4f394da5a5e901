package com.galvitro.protocol;

import com.galvitro.wo.application.MyApplication;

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
		paramMap.put("mobile", MyApplication.getInstance().getUserDomain().getDes3());
		return paramMap;
	}

}
