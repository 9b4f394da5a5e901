/*
 * Holds a list of usage entries, each pairing a date string with a usage string. getList returns
 * the stored list as is, which may be null.
 */
package com.galvitro.protocol;

import java.util.List;

public class FlowUsageResponse {

	private List<UsageInfor> list;
	
	public static class UsageInfor {
		private String date, usage;

		public String getDate() {
			return date;
		}

		public String getUsage() {
			return usage;
		}
		public void setDate(String date) {
			this.date = date;
		}
		public void setUsage(String usage) {
			this.usage = usage;
		}
	}
	
	public List<UsageInfor> getList() {
		return list;
	}
}
