package com.gartatra.pad.model;

import java.io.Serializable;

/**
 * One entry of the operating guide: a title and the video that shows it.
 */
public class OperGuideModel implements Serializable {

    public OperGuideModel() {
    }

    public OperGuideModel(String name, String url) {
        this.name = name;
        this.url = url;
    }

    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
