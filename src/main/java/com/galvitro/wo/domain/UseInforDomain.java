/*
 * Holds user account details, one String for each key of the useInfor object in the sample below,
 * with getters and setters that pass values straight through. Each field name matches a key in
 * that sample. The sample's outer ereturn key corresponds to a field of UserDomain, which also
 * holds an instance of this class in its useInfor field.
 */
package com.galvitro.wo.domain;

public class UseInforDomain extends BaseDomain{
	private static final long serialVersionUID = 1L;
	/**
	 * {"useInfor":{"brand":"品牌","creditTotal":"******","mealName":"套餐名称","mobile":"手机号码",
	 * "name":"用户名","payType":"计费方式","roamingLevel":"漫游级别","talkLevel":"呼叫级别"},"ereturn":""}
	 */
	private String brand;
	/**
	 * creditTotal is kept as whatever text arrives, including a value made of asterisks as in the
	 * sample. Nothing here parses it.
	 */
	private String creditTotal;
	private String mealName;
	private String mobile;
	private String name;
	private String payType;
	private String roamingLevel;
	private String talkLevel;
	
	public String getBrand() {
		return brand;
	}
	public String getCreditTotal() {
		return creditTotal;
	}
	public String getMealName() {
		return mealName;
	}
	public String getMobile() {
		return mobile;
	}
	public String getName() {
		return name;
	}
	public String getPayType() {
		return payType;
	}
	public String getRoamingLevel() {
		return roamingLevel;
	}
	public String getTalkLevel() {
		return talkLevel;
	}
	public void setBrand(String brand) {
		this.brand = brand;
	}
	public void setCreditTotal(String creditTotal) {
		this.creditTotal = creditTotal;
	}
	public void setMealName(String mealName) {
		this.mealName = mealName;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setPayType(String payType) {
		this.payType = payType;
	}
	public void setRoamingLevel(String roamingLevel) {
		this.roamingLevel = roamingLevel;
	}
	public void setTalkLevel(String talkLevel) {
		this.talkLevel = talkLevel;
	}
	
}
