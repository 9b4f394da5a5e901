/*
 * Holds the business category reply as plain read-only classes: BusinessCategoryItem carries the
 * list, and each BusinessCategoryInfor holds one category with its id, name, image address,
 * description and count.
 */
package com.galvitro.protocol;

import java.util.List;

/**
 * Business category reply; callers parse only its "item": {"list":[{"categoryId":…, …}]}.
 */
public class BusinessCategoryResponse {

	public static class BusinessCategoryItem {
		/**
		 * The field has no initializer and no setter, so getList() returns null unless the field
		 * is filled reflectively.
		 */
		private List<BusinessCategoryInfor> list;

		public List<BusinessCategoryInfor> getList() {
			return list;
		}
	}

	/**
	 * One category; count is the number of products in it.
	 */
	public static class BusinessCategoryInfor {
		private String categoryId, categoryName, imgUrl, desc;
		private int count;

		public String getCategoryId() {
			return categoryId;
		}

		public String getCategoryName() {
			return categoryName;
		}

		public int getCount() {
			return count;
		}

		public String getImgUrl() {
			return imgUrl;
		}

		public String getDesc() {
			return desc;
		}
	}
}
