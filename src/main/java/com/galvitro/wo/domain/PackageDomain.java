/*
 * Holds one package entry as five Strings. Its accessors expose them under package-prefixed
 * property names that differ from the field names.
 */
package com.galvitro.wo.domain;

public class PackageDomain extends BaseDomain{
	
	private static final long serialVersionUID = 1L;
	private String type;
	private String name;
	private String margin;
	private String total;
	private String used;
	
	public PackageDomain() {
		super();
	}
	
	/**
	 * Arguments go to type, name, margin, total and used in that order, matching getPackagetype,
	 * getPackagename, getPackagebalance, getPackageall and getPackageused.
	 */
	public PackageDomain(String type,String name,String margin,
			String total,String used) {
		super();
		
		this.type = type;
		this.name = name;
		this.margin = margin;
		this.total = total;
		this.used = used;
	}
	
	/**
	 * getPackageall returns total and getPackagebalance returns margin. Bean-based mapping
	 * therefore uses the names packageall and packagebalance, not total and margin.
	 */
	public String getPackageall() {
		return total;
	}
	public String getPackagebalance() {
		return margin;
	}
	public String getPackagename() {
		return name;
	}
	public String getPackagetype() {
		return type;
	}
	public String getPackageused() {
		return used;
	}
	public void setPackageall(String total) {
		this.total = total;
	}
	public void setPackagebalance(String margin) {
		this.margin = margin;
	}
	public void setPackagename(String name) {
		this.name = name;
	}
	public void setPackagetype(String type) {
		this.type = type;
	}
	public void setPackageused(String used) {
		this.used = used;
	}
	
}
