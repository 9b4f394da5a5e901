/*
 * Holds a random-code reply: the JSON detail key carries the code into randomCode, and the c key
 * carries the result string.
 */
package com.galvitro.protocol;

import com.google.gson.annotations.SerializedName;

public class GetRandomCodeResponse {

	@SerializedName("detail")
	private String randomCode;
	@SerializedName("c")
	private String result;
	
	public String getRandomCode() {
		return randomCode;
	}
	public String getResult() {
		return result;
	}
	public void setRandomCode(String randomCode) {
		this.randomCode = randomCode;
	}
	public void setResult(String result) {
		this.result = result;
	}
}
