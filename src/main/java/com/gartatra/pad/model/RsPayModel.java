package com.gartatra.pad.model;

import java.io.Serializable;

/**
 * Reply of addOrder (data is the order id), then filled on the client with what the pay screen shows
 * (WxPayActivity reads it from the extra "payVo").
 */
public class RsPayModel extends BaseModel implements Serializable {

    private String data;
    private String name;
    private int index;
    private String price;
    private String codeUrl;
    private String soId;
    private String c_name;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCodeUrl() {
        return codeUrl;
    }

    public void setCodeUrl(String codeUrl) {
        this.codeUrl = codeUrl;
    }

    public String getSoId() {
        return soId;
    }

    public void setSoId(String soId) {
        this.soId = soId;
    }

    public String getC_name() {
        return c_name;
    }

    public void setC_name(String c_name) {
        this.c_name = c_name;
    }
}
