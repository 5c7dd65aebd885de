package com.gartatra.pad.model;

/**
 * Reply of queryOrderIsPay: payStatus 1 means paid.
 */
public class RsPayStatusModel extends BaseModel {

    private int payStatus;

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }
}
