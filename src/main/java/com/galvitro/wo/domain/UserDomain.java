/*
 * Holds a user's top-level data: Strings such as fee, flow and the warning values, a nested
 * UseInforDomain, and lists of WorldCupDomain and HpContentDomain items. Most accessors pass
 * values straight through, but getDes3 returns a URL-encoded form of the stored des3 rather than
 * the value itself. Lists and the nested object are stored by reference, so changes made through a
 * returned list affect this object.
 */
package com.galvitro.wo.domain;

import java.net.URLEncoder;
import java.util.ArrayList;

public class UserDomain extends BaseDomain {
	private static final long serialVersionUID = 1L;

	private String cardNo;
	private String ereturn;
	private String msgCount;
	private String fee;
	private String flow;
	private String feeWarn;
	private String flowWarn;
	private String picUrl;
	private String userLevel;
	private String isVip;
	private String des3;
	private ArrayList<WorldCupDomain> blocks;
	/**
	 * blocksClazz, contentListClazz and useInforClazz are package-private rather than private, so
	 * code in the same package can reach them without accessors. Each one has the element type, or
	 * the field type, of its companion blocks, contentList or useInfor.
	 */
	WorldCupDomain blocksClazz ;
	private ArrayList<HpContentDomain> contentList;
	HpContentDomain contentListClazz;
	private UseInforDomain useInfor;
	UseInforDomain useInforClazz;
	
	
	public UseInforDomain getUseInfor() {
		return useInfor;
	}
	public UseInforDomain getUseInforClazz() {
		return useInforClazz;
	}
	public ArrayList<WorldCupDomain> getBlocks() {
		return blocks;
	}
	public WorldCupDomain getBlocksClazz() {
		return blocksClazz;
	}
	public String getCardNo() {
		return cardNo;
	}

	public ArrayList<HpContentDomain> getContentList() {
		return contentList;
	}
	public HpContentDomain getContentListClazz() {
		return contentListClazz;
	}
	
	/**
	 * Encodes with the one-argument URLEncoder.encode, which uses the platform default charset, so
	 * a stored "a b+c" comes back as "a+b%2Bc". A null des3 throws NullPointerException here.
	 * Passing the result back into setDes3 encodes it a second time, giving "a%2Bb%252Bc".
	 */
	public String getDes3() {
		return URLEncoder.encode(des3);
	}
	public String getEreturn() {
		return ereturn;
	}
	public String getFee() {
		return fee;
	}
	public String getFeeWarn() {
		return feeWarn;
	}
	public String getFlow() {
		return flow;
	}
	public String getFlowWarn() {
		return flowWarn;
	}
	public String getIsVip() {
		return isVip;
	}
	public String getMsgCount() {
		return msgCount;
	}
	public String getPicUrl() {
		return picUrl;
	}
	public String getUserLevel() {
		return userLevel;
	}
	public void setUseInfor(UseInforDomain useInfor) {
		this.useInfor = useInfor;
	}
	public void setUseInforClazz(UseInforDomain useInforClazz) {
		this.useInforClazz = useInforClazz;
	}
	public void setBlocks(ArrayList<WorldCupDomain> blocks) {
		this.blocks = blocks;
	}
	public void setBlocksClazz(WorldCupDomain blocksClazz) {
		this.blocksClazz = blocksClazz;
	}
	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public void setContentList(ArrayList<HpContentDomain> contentList) {
		this.contentList = contentList;
	}
	public void setContentListClazz(HpContentDomain contentListClazz) {
		this.contentListClazz = contentListClazz;
	}
	/**
	 * Stores the raw value; encoding happens only when the value is read through getDes3.
	 */
	public void setDes3(String des3) {
		this.des3 = des3;
	}
	public void setEreturn(String ereturn) {
		this.ereturn = ereturn;
	}
	public void setFee(String fee) {
		this.fee = fee;
	}
	public void setFeeWarn(String feeWarn) {
		this.feeWarn = feeWarn;
	}
	public void setFlow(String flow) {
		this.flow = flow;
	}
	public void setFlowWarn(String flowWarn) {
		this.flowWarn = flowWarn;
	}
	public void setIsVip(String isVip) {
		this.isVip = isVip;
	}
	public void setMsgCount(String msgCount) {
		this.msgCount = msgCount;
	}
	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
	public void setUserLevel(String userLevel) {
		this.userLevel = userLevel;
	}
	
	
}
