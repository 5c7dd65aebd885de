package com.gartatra.pad.model;

import java.io.Serializable;

/**
 * Common part of every reply: code (0 = success on most endpoints) and msg.
 */
public class BaseModel implements Serializable {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
