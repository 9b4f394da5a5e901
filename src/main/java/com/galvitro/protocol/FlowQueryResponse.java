/*
 * Carries an errno code and errmsg text, read by field name.
 */
package com.galvitro.protocol;

public class FlowQueryResponse {

	private String errmsg;
	private int errno;
	
	public String getErrmsg() {
		return errmsg;
	}
	
	public int getErrno() {
		return errno;
	}
}
