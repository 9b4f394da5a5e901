/*
 * Holds one news item as ten Strings with simple accessors. Two of the accessor pairs use names
 * that differ from the fields they touch, so the bean property names and the field names do not
 * line up one to one.
 */
package com.galvitro.wo.domain;

public class NewsInfo extends BaseDomain {
     private String minimg ;//缩略图url
     private String time;//信息时间
     private String remark; //简要的描述
     private String total;//标题
     private String source; //消息源
     private String type; //消息类型
     private String content;//消息的详细内容
     private String id; //消息ID
     private String name; //消息name
     private String img; //图片url
     
     
	public String getImg() {
		return img;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getSource() {
		return source;
	}
	public void setSource(String source) {
		this.source = source;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getMinimg() {
		return minimg;
	}
	public void setMinimg(String minimg) {
		this.minimg = minimg;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	/**
	 * getDescribe and setDescribe read and write the remark field. Bean tools therefore see a
	 * property named describe, while field-based mapping sees remark, and both refer to the same
	 * value.
	 */
	public String getDescribe() {
		return remark;
	}
	public void setDescribe(String describe) {
		this.remark = describe;
	}
	/**
	 * getTitle and setTitle use the field named total, so after setTitle("x") a field-level read
	 * of total returns "x".
	 */
	public String getTitle() {
		return total;
	}
	public void setTitle(String title) {
		this.total = title;
	}
     
}
