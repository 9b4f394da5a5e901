/*
 * Posts to a URL, reads the "app.d" object from the JSON reply, and appends one NewsInfo built
 * from it to the caller's list. The same list is returned; on any failure it comes back unchanged
 * and the error is only printed.
 */
package com.galvitro.wo.tools;

import com.galvitro.wo.domain.NewsInfo;

import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class NewsFetcher {

	/**
	 * 
	 * @param url 请求地址
	 * @param newsList 传入的 list
	 */
	public static List<NewsInfo> fetchNews(String url, List<NewsInfo> newsList) {
		HttpClient httpClient = new DefaultHttpClient();
		HttpPost httpPost = new HttpPost(url);
		try {
			// Only the connect timeout is set, to 60 seconds; reads keep the client default.
			httpClient.getParams().setIntParameter(HttpConnectionParams.CONNECTION_TIMEOUT, 60000);
			HttpResponse httpResponse = httpClient.execute(httpPost);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				HttpEntity entity = httpResponse.getEntity();
				if (entity != null) {
					String strResult = EntityUtils.toString(entity);
					JSONObject jObj = new JSONObject(strResult);
					// These casts fail when "app" or "d" is not an object, and the catch below
					// handles that.
					JSONObject appObj = (JSONObject) jObj.get("app");
					JSONObject dObj = (JSONObject) appObj.get("d");

					NewsInfo newInfo = new NewsInfo();

					// getString throws if a key is missing, so a NewsInfo is added only when all
					// eight keys exist.
					String id = dObj.getString("id");
					String name = dObj.getString("name");
					String remark = dObj.getString("remark");
					String source = dObj.getString("source");
					String newContent = dObj.getString("content");
					String time = dObj.getString("time");
					String type = dObj.getString("type");
					String minimg = dObj.getString("minimg");

					newInfo.setId(id);
					newInfo.setName(name);
					// The JSON "remark" value goes into the describe property.
					newInfo.setDescribe(remark);
					newInfo.setSource(source);
					newInfo.setContent(newContent);
					newInfo.setTime(time);
					newInfo.setType(type);
					newInfo.setMinimg(minimg);
					newsList.add(newInfo);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The client is shut down after every call, whether it succeeded or failed.
			httpClient.getConnectionManager().shutdown();
		}
		return newsList;
	}
}
