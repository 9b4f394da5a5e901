/*
 * Holds three Strings, imf, img and name, with getters and setters that read and write them
 * directly. The fields are declared as java.lang.String, which is the same type as the plain
 * String used elsewhere.
 */
package com.galvitro.wo.domain;

/**
 * 我的应用域图片
 */
public class MyAppGalleryDomain extends BaseDomain{
	
	private static final long serialVersionUID = 1L;
	
	private java.lang.String imf;
	private java.lang.String img;
	private java.lang.String name;
	
	public java.lang.String getImf() {
		return imf;
	}
	public java.lang.String getImg() {
		return img;
	}
	public java.lang.String getName() {
		return name;
	}
	public void setImf(java.lang.String imf) {
		this.imf = imf;
	}
	public void setImg(java.lang.String img) {
		this.img = img;
	}
	public void setName(java.lang.String name) {
		this.name = name;
	}
}
