/*
 * Holds a data-usage summary for one mobile number together with account fields such as mealName,
 * creditTotal and the call and roaming levels. All ten values are Strings with direct getters and
 * setters. The daily average, today's use, mealTotal and the current-month margin are text, and
 * nothing here derives one from another. So changing mealTotal or todayUsed does not recompute the
 * margin.
 */
package com.galvitro.wo.domain;

public class MyFlowDomain extends BaseDomain{
	private static final long serialVersionUID = 1L;
	
	/**
	 * avgDay is stored as set; it is not computed from todayUsed or from any other field.
	 */
	private String avgDay;
	private String creditTotal;
	private String currentMonthMargin;
	private String mealName;
	private String mealTotal;
	private String mobile;
	private String name;
	private String roamingLevel;
	private String talkLevel;
	private String todayUsed;
	public String getAvgDay() {
		return avgDay;
	}
	public String getCreditTotal() {
		return creditTotal;
	}
	public String getCurrentMonthMargin() {
		return currentMonthMargin;
	}
	public String getMealName() {
		return mealName;
	}
	public String getMealTotal() {
		return mealTotal;
	}
	public String getMobile() {
		return mobile;
	}
	public String getName() {
		return name;
	}
	public String getRoamingLevel() {
		return roamingLevel;
	}
	public String getTalkLevel() {
		return talkLevel;
	}
	public String getTodayUsed() {
		return todayUsed;
	}
	public void setAvgDay(String avgDay) {
		this.avgDay = avgDay;
	}
	public void setCreditTotal(String creditTotal) {
		this.creditTotal = creditTotal;
	}
	public void setCurrentMonthMargin(String currentMonthMargin) {
		this.currentMonthMargin = currentMonthMargin;
	}
	public void setMealName(String mealName) {
		this.mealName = mealName;
	}
	public void setMealTotal(String mealTotal) {
		this.mealTotal = mealTotal;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setRoamingLevel(String roamingLevel) {
		this.roamingLevel = roamingLevel;
	}
	public void setTalkLevel(String talkLevel) {
		this.talkLevel = talkLevel;
	}
	public void setTodayUsed(String todayUsed) {
		this.todayUsed = todayUsed;
	}
	
}
