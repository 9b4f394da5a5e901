package com.galvitro.protocol;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Map;

import org.json.JSONObject;

public abstract class RequestBase {

	/** IMEI **/
	public static final String KEY_DEVICE_ID = "Mac";
	/** MAC Address **/
	public static final String KEY_MAC = "mac";
	/** Mobile Number **/
	public static final String KEY_LOGIN = "login";
	/** 设备类型 **/
	public static final String KEY_CLIENT_TYPE = "clientType";
	/** 推荐类型 **/
	public static final String KEY_REC_TYPE = "recType";
	public static final String KEY_TYPE = "type";
	public static final String KEY_SIZE = "size";
	public static final String KEY_START = "start";
	public static final String KEY_TIMESTAMP = "timestamp";
	
	/**
	 * Only day, hour and minute are formatted, so the 5th at 14:07 gives "051407".
	 */
	public static SimpleDateFormat sTimeStampFormat = new SimpleDateFormat("ddHHmm");
	
	private String genRequestUrl(String rootUrl) {
		StringBuilder urlBuilder = new StringBuilder();
		Map<String, Object> paramMap = genParametersMap();
		urlBuilder.append(rootUrl);
		// A null map leaves the root URL without a query string.
		if (paramMap != null) {
			// HashMap order is unspecified, so the parameter order in the URL can vary. Each value is
			// URL-encoded with the platform default charset (UTF-8 on Android); null goes out as "null".
			for (String key : paramMap.keySet()) {
				urlBuilder.append("&").append(key).append("=").append(URLEncoder.encode(String.valueOf(paramMap.get(key))));
			}
		}
		String url = urlBuilder.toString();
		// the first parameter separator starts the query string
		return url.replaceFirst("&", "?");
	}
	
	/**
	 * Subclasses override this; the default of null means no parameters are added.
	 */
	public Map<String, Object> genParametersMap() {
		return null;
	}
	
	public JsonObjectRequest genRequest(int method, String url, JSONObject jsonRequest, Listener<JSONObject> listener, ErrorListener errorListener) {
		return new JsonObjectRequest(method, genRequestUrl(url), jsonRequest, listener, errorListener);
	}
}
