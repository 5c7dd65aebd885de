package com.gartatra.pad.model;

/**
 * Reply of addOrder (membership): data is the new order id.
 */
public class RsGetPayVo extends BaseModel {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
