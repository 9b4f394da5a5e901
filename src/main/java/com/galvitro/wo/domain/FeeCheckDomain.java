/*
 * Serializable holder for five String values from a fee check. It has a no-arg constructor leaving
 * all fields null and a full one; that one assigns m and t through setM and setT, so a subclass
 * overriding those setters would run its code during construction, while the other fields are
 * assigned directly.
 */
package com.galvitro.wo.domain;

/**
 * 存储查询到的余额，余量
 */

public class FeeCheckDomain extends BaseDomain {

    private static final long serialVersionUID = 1L;

    private String balance;

    private String yuezu;

    private String fee;

    private String m;

    private String t;

    public FeeCheckDomain() {
        super();
    }

    public FeeCheckDomain(String balance, String yuezu, String fee, String m, String t) {
        super();
        this.balance = balance;
        this.yuezu = yuezu;
        this.fee = fee;
        setM(m);
        setT(t);
    }

    public String getBalance() {
        return balance;
    }

    public String getFee() {
        return fee;
    }

    public String getM() {
        return m;
    }

    public String getT() {
        return t;
    }

    public String getYuezu() {
        return yuezu;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public void setM(String m) {
        this.m = m;
    }

    public void setT(String t) {
        this.t = t;
    }

    public void setYuezu(String yuezu) {
        this.yuezu = yuezu;
    }

}
