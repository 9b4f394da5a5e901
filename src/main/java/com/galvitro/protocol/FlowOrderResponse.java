/*
 * Read-only holder for the flow order reply: code and msg carry the status and its text, and
 * getItem() leads to the order id.
 */
package com.galvitro.protocol;

/**
 * Flow order reply: {"code":…, "msg":…, "item":{"orderId":…}}; code "1" means the SMS code was sent.
 */
public class FlowOrderResponse {

	private String code, msg;
	private FlowOrderItem item;

	public static class FlowOrderItem {
		private String orderId;

		public String getOrderId() {
			return orderId;
		}
	}

	public String getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public FlowOrderItem getItem() {
		return item;
	}
}
