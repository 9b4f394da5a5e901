/*
 * Holds an order-confirmation reply as Gson fills it: the JSON msg key goes into message and code
 * into retCode, both kept as strings.
 */
package com.galvitro.protocol;

import com.google.gson.annotations.SerializedName;

public class FlowOrderConfirmResponse {

	@SerializedName("msg")
	private String message;
	@SerializedName("code")
	private String retCode;
	
	public String getMessage() {
		return message;
	}
	
	public String getRetCode() {
		return retCode;
	}
	
	public void setMessage(String message) {
		this.message = message;
	}
	
	public void setRetCode(String retCode) {
		this.retCode = retCode;
	}
	
}
