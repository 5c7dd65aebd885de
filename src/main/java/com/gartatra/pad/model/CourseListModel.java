package com.gartatra.pad.model;

import java.io.Serializable;

/**
 * One lesson of a course. clVideoUrl is the storage object name that getUrlAcl turns into a playable link.
 */
public class CourseListModel implements Serializable {

    private String clId;
    private String clName;
    private String clVideoUrl;
    private String eduId;

    public String getClId() {
        return clId;
    }

    public void setClId(String clId) {
        this.clId = clId;
    }

    public String getClName() {
        return clName;
    }

    public void setClName(String clName) {
        this.clName = clName;
    }

    public String getClVideoUrl() {
        return clVideoUrl;
    }

    public void setClVideoUrl(String clVideoUrl) {
        this.clVideoUrl = clVideoUrl;
    }

    public String getEduId() {
        return eduId;
    }

    public void setEduId(String eduId) {
        this.eduId = eduId;
    }
}
