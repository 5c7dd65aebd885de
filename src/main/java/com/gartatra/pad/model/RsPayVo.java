/*
 * Adds two independent Strings, codeUrl and soId, to BaseModel. Nothing links or checks them, and
 * both stay null until set.
 */
package com.gartatra.pad.model;

public class RsPayVo extends BaseModel {

    private String codeUrl;
    private String soId;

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
}
