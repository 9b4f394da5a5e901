/*
 * Serializable holder for one app entry whose fields are raw Strings. Several getters merge pairs
 * of fields: getAndroid, getDownloadno, getParentcode, getScorepeople and getSize return their own
 * field unless it is null or empty, and otherwise a fallback field, so data filled into either
 * field reads the same. Setters write only their own field, and the plain getters getDownloads,
 * getTypes, getmSize and getDownloadURL return the fallback fields unmerged.
 */
package com.galvitro.wo.domain;

public class AppDomain extends BaseDomain {

    private static final long serialVersionUID = 1L;

    private String id; // app编号

    private String name; // 名称

    private String price; // 价格

    private String content; // 内容

    private String img; // 缩略图url

    private String iphone; // iphone版

    private String android; // android版

    private String symbian;

    private String code; // 节点code

    private String parentcode; // 父节点code

    private String developer; // 开发者

    private String size; // 大小

    /**
     * Fallback for getSize when size is null or empty.
     */
    private String mSize; // 大小

    private String appPeoples; // 应用相关描述

    private String downloads; // 下载数量

    private String bigImg; // 设置界面中的大图片

    /**
     * Fallback for getAndroid when android is null or empty.
     */
    private String downloadURL; // 设置页面中的android下载链接

    private String downloadno; // 设置界面中的下载数量

    private String score; // 得分

    private String scorepeople; // 评分人数

    /**
     * Fallback for getParentcode; also readable on its own through getTypes.
     */
    private String types; // 父节点code

    private String androidImg; // 设置页面中android图标

    private String isSetting; // 是否属于设置

    public AppDomain() {
        super();
    }

    /**
     * All parameters are Strings, so order errors compile silently; androidImg, downloadno, score,
     * scorepeople, types and isSetting are left null, so getParentcode then yields null when
     * parentcode is empty.
     */
    public AppDomain(String id, String name, String price, String content, String img, String iphone, String android,
            String symbian, String code, String parentcode, String developer, String size, String mSize,
            String appPeoples, String downloads, String downloadURL, String extra, String bigImg) {
        super();
        this.id = id;
        this.name = name;
        this.price = price;
        this.content = content;
        this.img = img;
        this.iphone = iphone;
        this.android = android;
        this.symbian = symbian;
        this.code = code;
        this.parentcode = parentcode;
        this.developer = developer;
        this.size = size;
        this.mSize = mSize;
        this.appPeoples = appPeoples;
        this.downloads = downloads;
        this.downloadURL = downloadURL;
        this.bigImg = bigImg;
    }

    public String getAndroid() {
        // Only null and the exact empty string count as missing; a blank " " is returned as is.
        // Example: android "" with downloadURL "u" gives "u"; android null and downloadURL null
        // gives null.
        return (android != null && !android.equals("")) ? android : downloadURL;
    }

    /**
     * 返回的是图标的下载路径
     */
    public String getAndroidImg() {
        return androidImg;
    }

    public String getAppPeoples() {
        return appPeoples;
    }

    public String getBigImg() {
        return bigImg;
    }

    public String getBigImg(String imageUrl) {
        return imageUrl;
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

    public String getDownloadURL() {
        return downloadURL;
    }

    public String getDownloadno() {
        // Falls back to downloads, e.g. downloadno null and downloads "300" returns "300".
        return (downloadno != null && !downloadno.equals("")) ? downloadno : downloads;
    }

    public String getDownloads() {
        return downloads;
    }

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getIphone() {
        return iphone;
    }

    public String getIsSetting() {
        return isSetting;
    }

    public String getName() {
        return name;
    }

    public String getParentcode() {
        // Example: parentcode "" and types "7" returns "7".
        return (parentcode != null && !parentcode.equals("")) ? parentcode : types;
    }

    public String getPrice() {
        return price;
    }

    public String getScore() {
        return score;
    }

    public String getScorepeople() {
        // Falls back to the raw downloadno field, not to getDownloadno, so with scorepeople and
        // downloadno both null the result is null even when downloads is set.
        return (scorepeople != null && !scorepeople.equals("")) ? scorepeople : downloadno;
    }

    public String getSize() {
        // Example: size null and mSize "12M" returns "12M"; size "5M" wins over any mSize.
        return (size != null && !size.equals("")) ? size : mSize;
    }

    public String getSymbian() {
        return symbian;
    }

    public String getTypes() {
        return types;
    }

    public String getmSize() {
        return mSize;
    }

    /**
     * Setting "" or null here makes getAndroid fall back to downloadURL again.
     */
    public void setAndroid(String android) {
        this.android = android;
    }

    public void setAndroidImg(String androidImg) {
        this.androidImg = androidImg;
    }

    public void setAppPeoples(String appPeoples) {
        this.appPeoples = appPeoples;
    }

    public void setBigImg(String bigImg) {
        this.bigImg = bigImg;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDeveloper(String developer) {
        this.developer = developer;
    }

    public void setDownloadURL(String downloadURL) {
        this.downloadURL = downloadURL;
    }

    public void setDownloadno(String downloadno) {
        this.downloadno = downloadno;
    }

    public void setDownloads(String downloads) {
        this.downloads = downloads;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setIphone(String iphone) {
        this.iphone = iphone;
    }

    public void setIsSetting(String isSetting) {
        this.isSetting = isSetting;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentcode(String parentcode) {
        this.parentcode = parentcode;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setScorepeople(String scorepeople) {
        this.scorepeople = scorepeople;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setSymbian(String symbian) {
        this.symbian = symbian;
    }

    public void setTypes(String types) {
        this.types = types;
    }

    public void setmSize(String mSize) {
        this.mSize = mSize;
    }

}
