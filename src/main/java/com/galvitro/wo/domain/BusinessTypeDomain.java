/*
 * Serializable holder for one business type entry with four String fields. The kids field is
 * exposed as getCount and setCount, so its accessors do not share the field's name.
 */
package com.galvitro.wo.domain;

/**
 * 应用类型
 * 
 */

public class BusinessTypeDomain extends BaseDomain {
    private static final long serialVersionUID = 1L;

    private String kids; // 子类数目

    private String name; // 应用标题

    private String code; // 应用类型编号

    private String img; // 图片地址

    /**
     * Leaves all four fields null.
     */
    public BusinessTypeDomain() {
        super();
    }

    /**
     * Takes kids first, the value later read by getCount; all parameters are Strings, so swaps
     * compile.
     */
    public BusinessTypeDomain(String kids, String name, String code, String img) {
        super();
        this.kids = kids;
        this.name = name;
        this.code = code;
        this.img = img;
    }

    public String getCode() {
        return code;
    }

    public String getCount() {
        return kids;
    }

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCount(String kids) {
        this.kids = kids;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setName(String name) {
        this.name = name;
    }

}
