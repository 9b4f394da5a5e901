/*
 * Read-only holder for the flow product list reply: code gives the result, and item.list holds one
 * FlowProductInfor per product with its id, name, price, description, category and order status.
 */
package com.galvitro.protocol;

import java.util.List;

/**
 * Flow product list reply: {"code":…, "item":{"list":[{"prodId":…, …}]}}; code "0" is success.
 */
public class FlowProductListResponse {

	private String code;
	private FlowProductItem item;

	public static class FlowProductItem {
		private List<FlowProductInfor> list;

		public List<FlowProductInfor> getList() {
			return list;
		}
	}

	/**
	 * One flow product; status "01" is already ordered, "02" is orderable.
	 */
	public static class FlowProductInfor {
		/**
		 * Every value, price and status included, is kept as a string, so a caller that compares
		 * or computes with price parses it itself.
		 */
		private String prodId, prodName, price, desc, categoryName, status;

		public String getProdId() {
			return prodId;
		}

		public String getProdName() {
			return prodName;
		}

		public String getPrice() {
			return price;
		}

		public String getDesc() {
			return desc;
		}

		public String getCategoryName() {
			return categoryName;
		}

		public String getStatus() {
			return status;
		}
	}

	public String getCode() {
		return code;
	}

	public FlowProductItem getItem() {
		return item;
	}
}
