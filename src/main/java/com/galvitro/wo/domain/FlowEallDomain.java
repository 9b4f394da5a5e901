/*
 * Wraps a single String, eall, given either in the constructor or through the setter; if it is
 * never set it reads back as null.
 */
package com.galvitro.wo.domain;

/**
 * 剩余流量：eall
 */
public class FlowEallDomain extends BaseDomain {
	private static final long serialVersionUID = 1L;	
	private String eall;
	
	public FlowEallDomain() {
		super();
	}
	
	public FlowEallDomain(String eall) {
		super();
		
		this.eall = eall;
	}
	
	public String getEall() {
		return eall;
	}
	
	public void setEall(java.lang.String eall) {
		this.eall = eall;
	}
}
