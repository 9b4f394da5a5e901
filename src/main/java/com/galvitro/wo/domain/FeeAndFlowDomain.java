/*
 * Serializable pair of balance values kept as text. Declaring only the two-argument constructor
 * removes Java's default one, so every instance starts with both values given, though setters may
 * later change them.
 */
package com.galvitro.wo.domain;

/**
 * 存储查询到的余额，余量
 */

public class FeeAndFlowDomain extends BaseDomain {

    private static final long serialVersionUID = 1L;

    private String balance;

    private String ebalance;

    public FeeAndFlowDomain(String balance, String ebalance) {
        super();
        this.balance = balance;
        this.ebalance = ebalance;
    }

    public String getBalance() {
        return balance;
    }

    public String getEbalance() {
        return ebalance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setEbalance(String ebalance) {
        this.ebalance = ebalance;
    }

}
