package com.gartatra.pad.model;

/**
 * Reply of getCusUrlAcl: the signed link of a stored object.
 */
public class MusicPathModel extends BaseModel {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
