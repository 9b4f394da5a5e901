/*
 * Describes one content item with separate image fields for Android and iOS, each in a normal and
 * a big size. It also holds a source id, a type and a url, all as Strings with accessors that pass
 * values straight through.
 */
package com.galvitro.wo.domain;

public class HpContentDomain extends BaseDomain{
	private static final long serialVersionUID = 1L;
	
	/**
	 * The four image fields are independent. Nothing here picks one by platform or falls back to
	 * another when one is null, so each reader chooses which field to use.
	 */
	private String androidBigImg;
	private String androidImg;
	private String iosBigImg;
	private String iosImg;
	private String sourceId;
	private String type;
	private String url;
	public String getAndroidBigImg() {
		return androidBigImg;
	}
	public String getAndroidImg() {
		return androidImg;
	}
	public String getIosBigImg() {
		return iosBigImg;
	}
	public String getIosImg() {
		return iosImg;
	}
	public String getSourceId() {
		return sourceId;
	}
	public String getType() {
		return type;
	}
	public String getUrl() {
		return url;
	}
	public void setAndroidBigImg(String androidBigImg) {
		this.androidBigImg = androidBigImg;
	}
	public void setAndroidImg(String androidImg) {
		this.androidImg = androidImg;
	}
	public void setIosBigImg(String iosBigImg) {
		this.iosBigImg = iosBigImg;
	}
	public void setIosImg(String iosImg) {
		this.iosImg = iosImg;
	}
	public void setSourceId(String sourceId) {
		this.sourceId = sourceId;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	
	
	
	
}
