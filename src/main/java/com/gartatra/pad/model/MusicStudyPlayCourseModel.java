/*
 * Carries a lesson's id, name and video object name as plain text. It has the same shape as
 * CourseListModel but no eduId, and it is Serializable, so it can travel in a Bundle or Intent
 * extra.
 */
package com.gartatra.pad.model;

import java.io.Serializable;

/**
 * One lesson in the play-course reply.
 */
public class MusicStudyPlayCourseModel implements Serializable {

    private String clId;
    private String clName;
    private String clVideoUrl;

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
}
