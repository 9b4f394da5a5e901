/*
 * Holds an app-list reply: the JSON key "d" fills the list through Gson, and each AppListItem
 * field is read by its own name. Items expose getters only, so they are read-only once parsed.
 */
package com.galvitro.protocol;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AppListResponse {

	/**
	 * An absent "d" key leaves the list null rather than empty, so callers must check before
	 * iterating.
	 */
	@SerializedName("d")
	private List<AppListItem> list;
	
	public static class AppListItem {

		/**
		 * With no SerializedName, mSize is read from a JSON key spelled exactly "mSize", and
		 * xqAndroid01 from "xqAndroid01".
		 */
		private String androidImg, bigImg, code, content, developer, downloadURL, edition, img, name, packageName, price, score, sectionname, voice, xqAndroid01,  mSize;
		/**
		 * Missing numeric keys leave these at 0, which callers cannot tell apart from a real zero.
		 */
		private int appPeoples, downLoads, id, status;
		public String getAndroidImg() {
			return androidImg;
		}
		public int getAppPeoples() {
			return appPeoples;
		}
		public String getBigImg() {
			return bigImg;
		}
		public String getCode() {
			return code;
		}
		public String getContent() {
			return content;
		}
		public String getDeveloper() {
			return developer;
		}
		public int getDownLoads() {
			return downLoads;
		}
		public String getDownloadURL() {
			return downloadURL;
		}
		public String getEdition() {
			return edition;
		}
		public int getId() {
			return id;
		}
		public String getImg() {
			return img;
		}
		public String getName() {
			return name;
		}
		public String getPackageName() {
			return packageName;
		}
		public String getPrice() {
			return price;
		}
		public String getScore() {
			return score;
		}
		public String getSectionname() {
			return sectionname;
		}
		public int getStatus() {
			return status;
		}
		public String getVoice() {
			return voice;
		}
		public String getXqAndroid01() {
			return xqAndroid01;
		}
		
		public String getmSize() {
			return mSize;
		}	
	}
	
	public List<AppListItem> getList() {
		return list;
	}
}
