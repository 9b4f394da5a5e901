/*
 * Holds a fee summary for one mobile number as a plain bean of fifteen String fields. Each has a
 * getter that returns it and a setter that stores the argument unchanged. Nothing here parses,
 * checks or relates the values, so amounts, counts, a percentage and dates all stay as the text
 * the caller gave, and any field never set reads back as null.
 */
package com.galvitro.wo.domain;

public class FeeSummaryDomain extends BaseDomain{
	private static final long serialVersionUID = 1L;
	
	/**
	 * The percentage is kept as text and no arithmetic is done on it, so a value such as "35%" or
	 * "0.35" comes back exactly as it was set.
	 */
	private String callPercent;
	private String colorMsgCount;
	private String creditTotal;
	/**
	 * Fee figures (this one, surplusFee and creditTotal) are Strings, so any rounding or currency
	 * formatting is whatever the setter received.
	 */
	private String currentMonthFee;
	/**
	 * startDate, endDate and searchDate are independent strings; nothing checks that startDate
	 * comes before endDate or that the three share one format.
	 */
	private String endDate;
	private String mealName;
	private String mobile;
	/**
	 * Minutes are text as well; a count such as "120" is not converted to a number.
	 */
	private String monthCallTotalMins;
	private String msgCount;
	private String name;
	private String roamingLevel;
	private String searchDate;
	private String startDate;
	private String surplusFee;
	private String talkLevel;
	
	public String getCallPercent() {
		return callPercent;
	}
	public String getColorMsgCount() {
		return colorMsgCount;
	}
	public String getCreditTotal() {
		return creditTotal;
	}
	public String getCurrentMonthFee() {
		return currentMonthFee;
	}
	public String getEndDate() {
		return endDate;
	}
	public String getMealName() {
		return mealName;
	}
	public String getMobile() {
		return mobile;
	}
	public String getMonthCallTotalMins() {
		return monthCallTotalMins;
	}
	public String getMsgCount() {
		return msgCount;
	}
	public String getName() {
		return name;
	}
	public String getRoamingLevel() {
		return roamingLevel;
	}
	public String getSearchDate() {
		return searchDate;
	}
	public String getStartDate() {
		return startDate;
	}
	public String getSurplusFee() {
		return surplusFee;
	}
	public String getTalkLevel() {
		return talkLevel;
	}
	public void setCallPercent(String callPercent) {
		this.callPercent = callPercent;
	}
	public void setColorMsgCount(String colorMsgCount) {
		this.colorMsgCount = colorMsgCount;
	}
	public void setCreditTotal(String creditTotal) {
		this.creditTotal = creditTotal;
	}
	public void setCurrentMonthFee(String currentMonthFee) {
		this.currentMonthFee = currentMonthFee;
	}
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
	public void setMealName(String mealName) {
		this.mealName = mealName;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public void setMonthCallTotalMins(String monthCallTotalMins) {
		this.monthCallTotalMins = monthCallTotalMins;
	}
	public void setMsgCount(String msgCount) {
		this.msgCount = msgCount;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setRoamingLevel(String roamingLevel) {
		this.roamingLevel = roamingLevel;
	}
	public void setSearchDate(String searchDate) {
		this.searchDate = searchDate;
	}
	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}
	public void setSurplusFee(String surplusFee) {
		this.surplusFee = surplusFee;
	}
	public void setTalkLevel(String talkLevel) {
		this.talkLevel = talkLevel;
	}
	
}
