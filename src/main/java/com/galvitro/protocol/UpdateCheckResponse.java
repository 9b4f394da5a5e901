/*
 * Reads an update-check reply through Gson: errno into the int result, info into the message,
 * errmsg into the error text, version into the new version and url into mUrl. It has getters only,
 * and absent keys stay null or 0.
 */
package com.galvitro.protocol;

import com.google.gson.annotations.SerializedName;

public class UpdateCheckResponse {

	@SerializedName("errno")
	private int mResult;
	@SerializedName("info")
	private String mMessage;
	@SerializedName("errmsg")
	private String mErrorMsg;
	@SerializedName("version")
	private String mNewVersion;
	@SerializedName("url")
	private String mUrl;
	
	public String getErrorMsg() {
		return mErrorMsg;
	}

	public String getMessage() {
		return mMessage;
	}

	public String getNewVersion() {
		return mNewVersion;
	}

	public int getResult() {
		return mResult;
	}

	public String getUrl() {
		return mUrl;
	}
}
