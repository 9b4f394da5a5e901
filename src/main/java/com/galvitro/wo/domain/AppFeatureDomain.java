/*
 * Serializable holder for one entry with ten String fields, each reached only through a plain
 * getter and setter pair with no fallback, parsing or validation.
 */
package com.galvitro.wo.domain;

public class AppFeatureDomain extends BaseDomain {

    private static final long serialVersionUID = 1L;

    private String id; // 专题编号

    private String name; // 专题名称

    private String img; // 图片

    private String nos; // 描述

    /**
     * Times such as opentime, settime and uptime are kept as text; nothing here compares or
     * converts them.
     */
    private String opentime; // 打开时间

    private String content; // 内容

    private String url;

    /**
     * Stored as the raw text given, so any value other than the documented ones passes through
     * unchecked.
     */
    private String state; // 是否打开 0表示不打开 1表示打开

    private String settime; // 设置时间

    private String uptime; // 过期时间

    /**
     * Leaves every field null until a setter runs.
     */
    public AppFeatureDomain() {
        super();
    }

    /**
     * Parameters are all Strings and assigned in the order id, name, img, nos, opentime, content,
     * url, state, settime, uptime; a swapped argument still compiles.
     */
    public AppFeatureDomain(String id, String name, String img, String nos, String opentime, String content,
            String url, String state, String settime, String uptime) {
        super();
        this.id = id;
        this.name = name;
        this.img = img;
        this.nos = nos;
        this.opentime = opentime;
        this.content = content;
        this.url = url;
        this.state = state;
        this.settime = settime;
        this.uptime = uptime;
    }

    public String getContent() {
        return content;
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

    public String getOpentime() {
        return opentime;
    }

    public String getSettime() {
        return settime;
    }

    public String getState() {
        return state;
    }

    public String getUptime() {
        return uptime;
    }

    /**
     * Returns url unchanged; here the field and accessor share a name.
     */
    public String getUrl() {
        return url;
    }

    public void setContent(String content) {
        this.content = content;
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

    public void setOpentime(String opentime) {
        this.opentime = opentime;
    }

    public void setSettime(String settime) {
        this.settime = settime;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setUptime(String uptime) {
        this.uptime = uptime;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
