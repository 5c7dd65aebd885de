package com.gartatra.pad.model;

/**
 * Reply of the activation request: data is the device key (eqKey) when accepted.
 */
public class RsAuth1Model extends BaseModel {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
