/*
 * Pairs a time value with a used-flow value, both kept as unparsed Strings with plain accessors
 * and no check linking one to the other.
 */
package com.galvitro.wo.domain;

public class FlowInfo extends BaseDomain{
	private static final long serialVersionUID = 1L;
	
	private String nowtime;
	private String usedflow;
	
	public String getNowtime() {
		return nowtime;
	}
	public String getUsedflow() {
		return usedflow;
	}
	public void setNowtime(String nowtime) {
		this.nowtime = nowtime;
	}
	public void setUsedflow(String usedflow) {
		this.usedflow = usedflow;
	}
}
