/*
 * Holds one order's name, fee and orderspid as Strings. It is built either empty and filled by the
 * setters, or in one step by the three-argument constructor.
 */
package com.galvitro.wo.domain;

public class OrderDomain extends BaseDomain{
	private static final long serialVersionUID = 1L;
	
	private String ordername;
	private String orderfee;
	private String orderspid;
	
	public OrderDomain() {
		super();
	}
	
	/**
	 * Argument order is name, fee, orderspid. All three are Strings, so a swapped pair compiles
	 * without any warning.
	 */
	public OrderDomain(String ordername,String orderfee,String orderspid) {
		super();
		
		this.ordername = ordername;
		this.orderfee = orderfee;
		this.orderspid = orderspid;
	}
	
	
	public String getOrderfee() {
		return orderfee;
	}
	public String getOrdername() {
		return ordername;
	}
	public String getOrderspid() {
		return orderspid;
	}
	public void setOrderfee(String orderfee) {
		this.orderfee = orderfee;
	}
	public void setOrdername(String ordername) {
		this.ordername = ordername;
	}
	public void setOrderspid(String orderspid) {
		this.orderspid = orderspid;
	}  
	
	
}
