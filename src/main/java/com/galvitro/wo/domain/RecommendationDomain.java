/*
 * Holds one recommended item as fifteen String fields. They can be set one by one or all at once
 * through the fifteen-argument constructor, and the getters and setters pass values straight
 * through. Nothing here checks or converts the values, so price, msize, state and the two time
 * fields keep whatever text they were given.
 */
package com.galvitro.wo.domain;

public class RecommendationDomain extends BaseDomain {
	
	private static final long serialVersionUID = 1L;
	
	private String id;
	private String name;
	private String url;
	private String state;
	/**
	 * createAt and uptime are independent strings; nothing orders them or fills either one
	 * automatically.
	 */
	private String createAt;
	private String uptime;
	private String uid;
	private String content;
	private String nos;
	private String code;
	private String price;
	private String product;
	private String img;
	private String developer;
	private String msize;
	
	public RecommendationDomain() {
		super();
	}
	
	/**
	 * All fifteen parameters are Strings taken by position, so the compiler cannot catch a swapped
	 * pair. For example, the ninth argument lands in nos and the tenth in code; passing them the
	 * other way round silently exchanges the two values.
	 */
	public RecommendationDomain(String id,String name,String url,
			String state,String createAt,String uptime,String uid,
			String content,String nos,String code,String price,String product,
			String img,String developer,String msize) {
		super();
		
		this.id = id;
		this.name = name;
		this.url = url;
		this.state = state;
		this.createAt = createAt;
		this.uptime = uptime;
		this.uid = uid;
		this.content = content;
		this.nos = nos;
		this.code = code;
		this.price = price;
		this.product = product;
		this.img = img;
		this.developer = developer;
		this.msize = msize;
	}
	
	
	public String getCode() {
		return code;
	}
	public String getContent() {
		return content;
	}
	public String getCreateAt() {
		return createAt;
	}
	public String getDeveloper() {
		return developer;
	}
	public String getId() {
		return id;
	}
	public String getImg() {
		return img;
	}
	public String getMsize() {
		return msize;
	}
	public String getName() {
		return name;
	}
	public String getNos() {
		return nos;
	}
	public String getPrice() {
		return price;
	}
	public String getProduct() {
		return product;
	}
	public String getState() {
		return state;
	}
	public String getUid() {
		return uid;
	}
	public String getUptime() {
		return uptime;
	}
	public String getUrl() {
		return url;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setCreateAt(String createAt) {
		this.createAt = createAt;
	}
	public void setDeveloper(String developer) {
		this.developer = developer;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public void setMsize(String msize) {
		this.msize = msize;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setNos(String nos) {
		this.nos = nos;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public void setProduct(String product) {
		this.product = product;
	}
	public void setState(String state) {
		this.state = state;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public void setUptime(String uptime) {
		this.uptime = uptime;
	}
	public void setUrl(String url) {
		this.url = url;
	}
}
