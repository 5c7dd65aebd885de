/*
 * Mirrors one row of the order list as nine text fields that are filled by setters and read back
 * unchanged. No field is parsed or checked here, and being Serializable, a whole order can be put
 * in an intent extra.
 */
package com.gartatra.pad.model;

import java.io.Serializable;

/**
 * One order of the user (orderType "spec" dynamic score, "acc" accompaniment, "edu" course, or a membership).
 */
public class OrderVo implements Serializable {

    private String subOrderId;
    private String proId;
    private String proName;
    private String proType;
    /**
     * orderType is plain text, so any comparison against "spec", "acc" or "edu" must match
     * exactly, including case.
     */
    private String orderType;
    private String memberType;
    /**
     * payMoney is text, not a number, so callers that add up or compare amounts must parse it and
     * handle null or malformed values.
     */
    private String payMoney;
    private String payType;
    /**
     * createTime is kept as the server sent it; sorting on it as text orders correctly only if
     * every value has the same format.
     */
    private String createTime;

    public String getSubOrderId() {
        return subOrderId;
    }

    public void setSubOrderId(String subOrderId) {
        this.subOrderId = subOrderId;
    }

    public String getProId() {
        return proId;
    }

    public void setProId(String proId) {
        this.proId = proId;
    }

    public String getProName() {
        return proName;
    }

    public void setProName(String proName) {
        this.proName = proName;
    }

    public String getProType() {
        return proType;
    }

    public void setProType(String proType) {
        this.proType = proType;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getMemberType() {
        return memberType;
    }

    public void setMemberType(String memberType) {
        this.memberType = memberType;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
