/*
 * Serializable holder for one business recommendation entry whose sixteen fields are all Strings.
 * The types field has two accessor pairs: getParentcode/setParentcode and getTypes/setTypes read
 * and write the same field, so a value set through one is seen through the other. The constructor
 * sets fourteen fields and leaves orderMarks and types null.
 */
package com.galvitro.wo.domain;

public class BusinessRecDomain extends BaseDomain {

    private static final long serialVersionUID = 1L;

    private String id;// 活动编号

    private String name;// 活动名称

    private String code;// 产品code

    private String content;// 详细介绍

    private String product;// 推荐理由

    private String price;// 图片

    private String state;// 是否打开 0表示不打开 1表示打开

    /**
     * createAt and uptime are kept as text and never parsed or compared here.
     */
    private String createAt; // 创建时间

    private String uptime; // 设置的过期时间

    private String uid; // 唯一标识符

    private String nos; // 描述

    private String img;// 应用进去时的图片

    private String developer;// 开发商家

    private String msize;// 大小

    /**
     * Not set by the constructor; only setOrderMarks fills it.
     */
    private String orderMarks;// 名称

    private String types;

    /**
     * Leaves every field null until a setter runs.
     */
    public BusinessRecDomain() {
        super();
    }

    /**
     * Fourteen String parameters in field order from id through msize; a swapped argument still
     * compiles.
     */
    public BusinessRecDomain(String id, String name, String code, String content, String product, String price,
            String state, String createAt, String uptime, String uid, String nos, String img, String developer,
            String msize) {
        super();
        this.id = id;
        this.name = name;
        this.code = code;
        this.content = content;
        this.product = product;
        this.price = price;
        this.state = state;
        this.createAt = createAt;
        this.uptime = uptime;
        this.uid = uid;
        this.nos = nos;
        this.img = img;
        this.developer = developer;
        this.msize = msize;
    }

    /**
     * Static accessor for the class's serialVersionUID, always 1L; it reads the constant, not any
     * instance state.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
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

    public String getOrderMarks() {
        return orderMarks;
    }

    /**
     * Returns types, e.g. after setTypes("9") this returns "9"; there is no separate parentcode
     * field or fallback.
     */
    public String getParentcode() {
        return types;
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

    public String getTypes() {
        return types;
    }

    public String getUid() {
        return uid;
    }

    public String getUptime() {
        return uptime;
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

    public void setOrderMarks(String orderMarks) {
        this.orderMarks = orderMarks;
    }

    /**
     * Writes types despite its name, replacing any value set through setTypes.
     */
    public void setParentcode(String types) {
        this.types = types;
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

    /**
     * Writes the same field as setParentcode; the last call of either wins.
     */
    public void setTypes(String types) {
        this.types = types;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUptime(String uptime) {
        this.uptime = uptime;
    }

}
