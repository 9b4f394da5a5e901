/*
 * Builds the query parameters for a paged app-list fetch. It sends a fixed page size, a
 * recommendation type and a page number, plus the device id, MAC address, a ddHHmm timestamp and
 * the user's mobile, all read from the application singleton.
 */
package com.galvitro.protocol;

import com.galvitro.wo.application.MyApplication;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class AppListRequest extends RequestBase {

	public static final int DEFAULT_LOAD_SIZE = 15;
	private int mRecType, mStart;
	
	public AppListRequest(int recType, int start) {
		this.mRecType = recType;
		// Turns an item offset into a 1-based page number. Start 0 or 14 gives page 1, and start
		// 15 gives page 2.
		this.mStart = start / DEFAULT_LOAD_SIZE + 1;
	}
	
	@Override
	public Map<String, Object> genParametersMap() {
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put(KEY_CLIENT_TYPE, 2);
		paramMap.put(KEY_REC_TYPE, mRecType);
		paramMap.put(KEY_TYPE, 1);
		paramMap.put(KEY_SIZE, DEFAULT_LOAD_SIZE);
		paramMap.put(KEY_START, mStart);
		
		paramMap.put(KEY_DEVICE_ID, MyApplication.getInstance().getImei());
		paramMap.put(KEY_MAC, MyApplication.getInstance().getMacAddress());
		paramMap.put(KEY_TIMESTAMP, sTimeStampFormat.format(new Date()));
		paramMap.put(KEY_LOGIN, MyApplication.getInstance().getMobile());
		return paramMap;
	}

}
