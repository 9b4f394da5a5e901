/*
 * Wraps a list of PackageDomain entries behind a getter and a setter.
 */
package com.galvitro.wo.domain;

import java.util.ArrayList;

public class PackageGroup extends BaseDomain{
	private static final long serialVersionUID = 1L;
	
	private ArrayList<PackageDomain> list;
	
	public PackageGroup() {
		super();
	}
	
	public PackageGroup(ArrayList<PackageDomain> list) {
		super();
		
		// The given list is stored by reference, not copied. Later changes made through the
		// caller's list, or through the list returned by getList, show up here. With the
		// no-argument constructor the list stays null.
		this.list = list;
	}
	
	public ArrayList<PackageDomain> getList() {
		return list;
	}
	public void setList(ArrayList<PackageDomain> list) {
		this.list = list;
	}
}
