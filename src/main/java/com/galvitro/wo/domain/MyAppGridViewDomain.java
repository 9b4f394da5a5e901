/*
 * Holds the details of one app entry as twenty-three String fields. Each field has a getter and a
 * setter that pass the value straight through. Counts, price, score and size are all text, so
 * nothing here validates or converts them, and a field never set reads back as null.
 */
package com.galvitro.wo.domain;

public class MyAppGridViewDomain extends BaseDomain{
	
	private static final long serialVersionUID = 1L;

	private String androidImg;
	private String appPepoles;
	private String bigImg;
	private String content;
	private String developer;
	private String downLoads;
	/**
	 * downURL and downloadURL are two separate fields with their own accessors. Setting one leaves
	 * the other unchanged, so a reader sees only the one that was actually set.
	 */
	private String downURL;
	private String downloadURL;
	private String edition;
	private String id;
	private String img;
	/**
	 * isSetting is a String, not a boolean, so any flag text is stored as given and no true/false
	 * conversion happens here.
	 */
	private String isSetting;
	private String name;
	private String price;
	private String score;
	private String sectionname;
	private String voice;
	/**
	 * xqAndroid01 to xqAndroid05 are five fixed slots rather than a list. A sixth value has
	 * nowhere to go, and any unused slot stays null.
	 */
	private String xqAndroid01;
	private String xqAndroid02;
	private String xqAndroid03;
	private String xqAndroid04;
	private String xqAndroid05;
	/**
	 * The accessors getmSize and setmSize keep the lowercase letter after get/set, so JavaBeans
	 * introspection names the property mSize, matching the field.
	 */
	private String mSize;
	
	public String getAndroidImg() {
		return androidImg;
	}
	public String getAppPepoles() {
		return appPepoles;
	}
	public String getBigImg() {
		return bigImg;
	}
	public String getContent() {
		return content;
	}
	public String getDeveloper() {
		return developer;
	}
	public String getDownLoads() {
		return downLoads;
	}
	public String getDownURL() {
		return downURL;
	}
	public String getDownloadURL() {
		return downloadURL;
	}
	public String getEdition() {
		return edition;
	}
	public String getId() {
		return id;
	}
	public String getImg() {
		return img;
	}
	public String getIsSetting() {
		return isSetting;
	}
	public String getName() {
		return name;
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
	public String getVoice() {
		return voice;
	}
	public String getXqAndroid01() {
		return xqAndroid01;
	}
	public String getXqAndroid02() {
		return xqAndroid02;
	}
	public String getXqAndroid03() {
		return xqAndroid03;
	}
	public String getXqAndroid04() {
		return xqAndroid04;
	}
	public String getXqAndroid05() {
		return xqAndroid05;
	}
	public String getmSize() {
		return mSize;
	}
	public void setAndroidImg(String androidImg) {
		this.androidImg = androidImg;
	}
	public void setAppPepoles(String appPepoles) {
		this.appPepoles = appPepoles;
	}
	public void setBigImg(String bigImg) {
		this.bigImg = bigImg;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setDeveloper(String developer) {
		this.developer = developer;
	}
	public void setDownLoads(String downLoads) {
		this.downLoads = downLoads;
	}
	public void setDownURL(String downURL) {
		this.downURL = downURL;
	}
	public void setDownloadURL(String downloadURL) {
		this.downloadURL = downloadURL;
	}
	public void setEdition(String edition) {
		this.edition = edition;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public void setIsSetting(String isSetting) {
		this.isSetting = isSetting;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public void setScore(String score) {
		this.score = score;
	}
	public void setSectionname(String sectionname) {
		this.sectionname = sectionname;
	}
	public void setVoice(String voice) {
		this.voice = voice;
	}
	public void setXqAndroid01(String xqAndroid01) {
		this.xqAndroid01 = xqAndroid01;
	}
	public void setXqAndroid02(String xqAndroid02) {
		this.xqAndroid02 = xqAndroid02;
	}
	public void setXqAndroid03(String xqAndroid03) {
		this.xqAndroid03 = xqAndroid03;
	}
	public void setXqAndroid04(String xqAndroid04) {
		this.xqAndroid04 = xqAndroid04;
	}
	public void setXqAndroid05(String xqAndroid05) {
		this.xqAndroid05 = xqAndroid05;
	}
	public void setmSize(String mSize) {
		this.mSize = mSize;
	}
	
	

}
