/*
 * Serializable holder for one activity entry, all of whose fields are Strings with no parsing or
 * validation. Values only pass through getters and setters, so the state flag stays the raw text
 * given.
 */
package com.galvitro.wo.domain;

public class ActivityDomain extends BaseDomain {

    private static final long serialVersionUID = 1L;

    private String id;// 活动编号

    private String name;// 活动名称

    /**
     * Read and written through getUrl and setUrl rather than accessors named after this field.
     */
    private String aLink; // 下载或者活动详情url

    private String state; // 是否打开 0表示不打开 1表示打开

    private String createAt; // 创建时间

    private String uptime; // 设置的过期时间

    private String img; // 图片

    private String nos; // 描述

    /**
     * Leaves every field null until a setter runs.
     */
    public ActivityDomain() {
        super();
    }

    /**
     * Every parameter is a String, so passing them in the wrong order still compiles; the order is
     * id, name, aLink, state, createAt, uptime, img, nos.
     */
    public ActivityDomain(String id, String name, String aLink, String state, String createAt, String uptime,
            String img, String nos) {
        super();
        this.id = id;
        this.name = name;
        this.aLink = aLink;
        this.state = state;
        this.createAt = createAt;
        this.uptime = uptime;
        this.img = img;
        this.nos = nos;
    }

    public String getCreateAt() {
        return createAt;
    }

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public String getNos() {
        return nos;
    }

    public String getState() {
        return state;
    }

    public String getUptime() {
        return uptime;
    }

    public String getUrl() {
        return aLink;
    }

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNos(String nos) {
        this.nos = nos;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setUptime(String uptime) {
        this.uptime = uptime;
    }

    public void setUrl(String url) {
        this.aLink = url;
    }

}
