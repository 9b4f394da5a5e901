package com.galvitro.protocol;

import android.text.TextUtils;

import com.galvitro.wo.application.MyApplication;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class FlowProductListRequest extends RequestBase {

	private String mMobile, mKey, mProductCode, mCategoryId;
	private int mStart;
	
	/**
	 * key and productCode stay null, so both are left out.
	 */
	public FlowProductListRequest(String mobile, int start, String categoryId) {
		this(mobile, start, null, null, categoryId);
	}
	
	public FlowProductListRequest(String mobile, int start, String key, String productCode, String categoryId) {
		this.mMobile = mobile;
		this.mStart = start;
		this.mKey = key;
		this.mProductCode = productCode;
		this.mCategoryId = categoryId;
	}

	@Override
	public Map<String, Object> genParametersMap() {
		Map<String, Object> paramMap = new HashMap<String, Object>();
		// The mobile is the des3 token as getDes3 gives it, URL-encoded; genRequestUrl encodes
		// it again, so it is decoded here to go out encoded once.
		paramMap.put("mobile", URLDecoder.decode(mMobile));
		// payType and brand come from the app's user info at send time, not from the constructor.
		paramMap.put("payType", MyApplication.getInstance().getUseInfor().getPayType());
		paramMap.put("start", mStart);
		// Page size is fixed at 50.
		paramMap.put("limit", 50);
		paramMap.put("brand", MyApplication.getInstance().getUseInfor().getBrand());
		paramMap.put("categoryId", mCategoryId);
		// key and productCode are sent only when non-empty, but categoryId is always sent, even
		// when null.
		if (!TextUtils.isEmpty(mKey)) {
			paramMap.put("key", mKey);
		}
		if (!TextUtils.isEmpty(mProductCode)) {
			paramMap.put("productCode", mProductCode);
		}
		return paramMap;
	}
}
