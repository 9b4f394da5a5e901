/*
 * Runnable that loads a JSON object from a URL on whatever thread runs it and reports the outcome
 * to a Handler as a Message. The default mode fetches directly. Modes 1 and 2 read or fill
 * JsonUtils' cache, so configure() must supply a Context before run(). Message.what is successWhat
 * (1 unless given) when JsonUtils.isOrderSuccess accepts the object, 3 when it does not, and 0 on
 * any exception. obj carries the parsed object whenever one was built.
 */
package com.galvitro.wo.task;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.galvitro.wo.tools.JsonUtils;
import com.galvitro.wo.tools.StringUtils;

import org.json.JSONObject;

/**
 * 内容加载线程
 */
public class ContentLoader implements Runnable {
	Handler handler;
	String url;
	Context context;
	private int mode = 0;
	private int successWhat;

	/**
	 * Unlike the three-argument constructor, this one keeps the URL as given instead of passing it
	 * through StringUtils.prepareUrl.
	 */
	public ContentLoader(Handler handler, String url){
		this.handler = handler;
		this.url = url;
		this.successWhat = 1;
	}

	public ContentLoader(Handler handler, String url,int successWhat) {
		this.handler = handler;
		this.url = StringUtils.prepareUrl(url);
		this.successWhat = successWhat;
	}
	
	/**
	 * Only the first '?' starts the query, and later ones become '&'. For example, "a?x=1?y=2"
	 * becomes "a?x=1&y=2". A URL without '?' is returned unchanged.
	 */
	private static String fixQueryString(String url) {
		int i = url.indexOf("?");
		if (i != -1) {
			String leftPart = url.substring(0, i + 1);
			String rightPart = url.substring(i + 1, url.length());
			rightPart = rightPart.replace("?", "&");
			url = leftPart + rightPart;
		}

		return url;
	}

	/**
	 * Returns this so it can be chained onto the constructor before the loader is handed to a
	 * thread.
	 */
	public ContentLoader configure(int mode, Context context) {
		this.mode = mode;
		this.context = context;
		return this;
	}

	@Override
	public void run() {
		Message message = handler.obtainMessage();
		String jstr = null;
		JSONObject json = null;
		// Normalized before the mode switch, so every mode and the fallback check below see the
		// same URL.
		url = fixQueryString(url);
		try {
			// 0: 直接请求, 1: 读取缓存, 2: 请求并缓存
			switch (mode) {
			case 0:
				jstr = JsonUtils.fetchUrlData(url);
				break;
			case 1:
				jstr = JsonUtils.getCachedData(url, context);
				break;
			case 2:
				jstr = JsonUtils.fetchAndCache(url, context);
				break;
			default:
				jstr = JsonUtils.fetchUrlData(url);
				break;
			}
			json = new JSONObject(jstr);
			// A reply whose only key is "app" is unwrapped to the inner object. A reply with "app"
			// plus other keys is kept whole.
			if(json.has("app") && json.length() == 1){
				json = json.getJSONObject("app");
			}
			message.obj = json;
			// 判断返回结果是否成功
			if (JsonUtils.isOrderSuccess(json)) {
				message.what = successWhat;
			} else {
				// Only for the fixed home-content address, a rejected result is retried once with
				// the bare address and no query. The retry always fetches directly, whatever the
				// mode.
				if(url.contains("http://203.0.113.10:8080/app/content/home.htm")){
					url =  "http://203.0.113.10:8080/app/content/home.htm";
					url = fixQueryString(url);
					jstr = JsonUtils.fetchUrlData(url);
					json = new JSONObject(jstr);
					if(json.has("app") && json.length() == 1){
						json = json.getJSONObject("app");
					}
					message.obj = json;
					if (JsonUtils.isOrderSuccess(json)) {
						message.what = successWhat;
					}else{
						message.what = 3;
					}
				}else{
					message.what = 3;
				}
			}
			handler.sendMessage(message);
		} catch (Exception e) {
			// Any failure, including a null or non-JSON reply, still sends a message, so the
			// handler always hears back once.
			message.what = 0;
			handler.sendMessage(message);
			e.printStackTrace();
		}
	}
}
