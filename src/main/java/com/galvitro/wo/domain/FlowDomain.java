/*
 * Carries one data-usage entry as three Strings: a type, a balance and an amount used. It is
 * filled either through the no-argument constructor and the setters or in one step through the
 * three-argument constructor.
 */
package com.galvitro.wo.domain;

/**
 * 剩余流量
 */
public class FlowDomain extends BaseDomain{
	
	private static final long serialVersionUID = 1L;
	private String flowtype;
	private String flowbalance;
	private String flowused;
	
	public FlowDomain() {
		super();
	}
	
	/**
	 * Arguments are taken in the order type, balance, used. All three are Strings, so a swapped
	 * pair still compiles and lands in the wrong fields.
	 */
	public FlowDomain(String flowtype,String flowbalance,String flowused) {
		super();
		
		this.flowtype = flowtype;
		this.flowbalance = flowbalance;
		this.flowused = flowused;
	}
	
	public String getFlowbalance() {
		return flowbalance;
	}
	public String getFlowtype() {
		return flowtype;
	}
	public String getFlowused() {
		return flowused;
	}
	public void setFlowbalance(String flowbalance) {
		this.flowbalance = flowbalance;
	}
	public void setFlowtype(String flowtype) {
		this.flowtype = flowtype;
	}
	public void setFlowused(String flowused) {
		this.flowused = flowused;
	}
	
}
