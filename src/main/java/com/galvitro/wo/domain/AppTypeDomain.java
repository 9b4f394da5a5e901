/*
 * Serializable holder for one app type entry with five String fields and plain accessors. The
 * child count in kids stays text, so any parsing, and handling of null or non-numeric values,
 * happens in callers.
 */
package com.galvitro.wo.domain;

/**
 * 应用类型
 * 
 */

public class AppTypeDomain extends BaseDomain {
    private static final long serialVersionUID = 1L;

    private String kids; // 子类数目

    private String name; // 应用标题

    private String code; // 应用类型编号

    private String img; // 图片地址

    private String id; // 应用ID 类型标签名

    /**
     * Leaves all five fields null.
     */
    public AppTypeDomain() {
        super();
    }

    /**
     * Takes fields in declaration order; all are Strings, so a swapped pair still compiles.
     */
    public AppTypeDomain(String kids, String name, String code, String img, String id) {
        super();
        this.kids = kids;
        this.name = name;
        this.code = code;
        this.img = img;
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getKids() {
        return kids;
    }

    public String getName() {
        return name;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setKids(String kids) {
        this.kids = kids;
    }

    public void setName(String name) {
        this.name = name;
    }

}
