/*
 * Runnable that turns a JSON array held in memory into a list of BaseDomain objects and sends it
 * to a Handler. For each element it creates a fresh domainClass instance and lets
 * JsonUtils.fillObject populate it. Elements that fail are logged and skipped, so the list can be
 * shorter than the array. On success, what is successWhat (2 unless given) and obj is the list. A
 * missing key raises JSONException and sends what 0 with no list.
 */
package com.galvitro.wo.task;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.galvitro.wo.domain.BaseDomain;
import com.galvitro.wo.tools.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加载json数据用来加载普通的列表数据
 */
public class JsonListLoader implements Runnable {
	JSONObject json;
	Handler handler;
	/**
	 * Key of the JSON array to convert; it must exist unless a count of "0" is read first.
	 */
	String arrayKey ;
	/**
	 * Optional key of a count value. Null or empty means the array is read directly.
	 */
	String countKey ;
	Class<? extends BaseDomain> domainClass;
	private int successWhat ;

	public JsonListLoader(Handler handler, JSONObject json, String arrayKey,
			Class<? extends BaseDomain> domainClass) {
		this.handler = handler;
		this.json = json;
		this.arrayKey = arrayKey;
		this.domainClass = domainClass;
		successWhat = 2;
	}
    public JsonListLoader(Handler handler, JSONObject json, String arrayKey,
    		Class<? extends BaseDomain> domainClass, int successWhat) {
    	this.handler = handler;
    	this.json = json;
    	this.arrayKey = arrayKey;
    	this.domainClass = domainClass;
    	this.successWhat = successWhat;
    }
    public JsonListLoader(Handler handler, JSONObject json, String arrayKey,
    		Class<? extends BaseDomain> domainClass, int successWhat,String countKey) {
    	this.handler = handler;
    	this.json = json;
    	this.arrayKey = arrayKey;
    	this.domainClass = domainClass;
    	this.successWhat = successWhat;
    	this.countKey = countKey;
    }
	@Override
	public void run() {
		List<BaseDomain> list = new ArrayList<BaseDomain>();
		Message message = handler.obtainMessage();
		try {
			// With a count key, the count string goes into the message bundle as MAX_COUNT. The
			// array is read only when the count is not "0", so a zero count yields an empty list
			// even when arrayKey is absent.
			if(countKey != null && !"".equals(countKey)){
				String count = json.getString(countKey);
				Bundle b = new Bundle();
				b.putString("MAX_COUNT", count);
				message.setData(b);
				if(!count.equals("0")){
					JSONArray ary = json.getJSONArray(arrayKey);
					for (int i = 0; i < ary.length(); i++) {
						try {
							// getConstructor() needs a public no-argument constructor. Without
							// one, every element fails here and is skipped, leaving an empty list.
							list.add((BaseDomain) JsonUtils.fillObject(domainClass.getConstructor().newInstance(), (JSONObject) ary.get(i)));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}else{
				JSONArray ary = json.getJSONArray(arrayKey);
				for (int i = 0; i < ary.length(); i++) {
					try {
						list.add((BaseDomain) JsonUtils.fillObject(domainClass.getConstructor().newInstance(), (JSONObject) ary.get(i)));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			// Reached even if every element was skipped, so an empty list is still reported as
			// success.
			message.what = successWhat;
			message.obj = list;
			handler.sendMessage(message);
		} catch (JSONException e) {
			message.what = 0;
			handler.sendMessage(message);
			e.printStackTrace();
		}
	}
}
