package com.gartatra.pad.model;

import java.io.Serializable;

/**
 * One category (tab) of a catalogue list. type is only set on the fixed tabs the screens add in front:
 * 1 all, 2 newest, 3 paid, 4 single-track; server categories leave it 0.
 */
public class ClassifyModel implements Serializable {

    private String cId;
    private String cName;
    private int type;

    public String getCId() {
        return cId;
    }

    public void setCId(String cId) {
        this.cId = cId;
    }

    public String getCName() {
        return cName;
    }

    public void setCName(String cName) {
        this.cName = cName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
