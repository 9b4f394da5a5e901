/*
 * Appends query parameters to URLs, starting with "?" when the URL has none and "&" otherwise.
 * Values are appended as given, with no URL encoding.
 */
package com.galvitro.wo.tools;

import java.util.HashMap;

public class UrlBuilder {
	/**
	 * 追加分页参数
	 */
	public static String buildPagedUrl(String url, int start, int size) {
		final StringBuffer buff = new StringBuffer();
		buff.append(url);
		if (buff.indexOf("?") == -1) {
			buff.append("?");
		} else {
			buff.append("&");
		}
		buff.append("start=");
		buff.append(start);
		buff.append("&size=");
		buff.append(size);
		return buff.toString();
	}

	/**
	 * 追加Mac和时间戳参数
	 */
	public static String buildSignedUrl(String url, String imei, String timestamp) {
		final StringBuffer buff = new StringBuffer(url);
		if (url.indexOf("?") != -1) {
			buff.append("&");
		} else {
			buff.append("?");
		}
		// This is the same Mac and timestamp pair that JsonUtils.fetchUrlData appends.
		buff.append("Mac=");
		buff.append(imei);
		buff.append("&timestamp=");
		buff.append(timestamp);
		return buff.toString();
	}

	/**
	 * 追加id和分页参数
	 */
	public static String buildNewsUrl(String url, String start, String size, String typeid) {
		final StringBuffer buff = new StringBuffer();
		buff.append(url);
		if (buff.indexOf("?") == -1) {
			buff.append("?");
		} else {
			buff.append("&");
		}
		// Parameters come in the order id, start, size; e.g. ("u?a=1", "0", "10", "5") gives
		// "u?a=1&id=5&start=0&size=10".
		buff.append("id=");
		buff.append(typeid);
		buff.append("&");
		buff.append("start=");
		buff.append(start);
		buff.append("&");
		buff.append("size=");
		buff.append(size);
		return buff.toString();
	}

	/**
	 * 添加URL参数
	 */
	public static String appendParams(String url, HashMap<String, String> params) {
		final StringBuffer buff = new StringBuffer();
		buff.append(url);
		Boolean isFirst = buff.indexOf("?") == -1;
		// Order follows HashMap iteration, not insertion order; an empty map returns the URL
		// unchanged.
		for (String k : params.keySet()) {
			if (isFirst) {
				buff.append("?");
				isFirst = false;
			} else {
				buff.append("&");
			}
			buff.append(k).append("=").append(params.get(k));
		}
		return buff.toString();
	}

}
