/*
 * Carries a list of MusicStudyPlayCourseModel items as data on top of BaseModel, plus one
 * courseIntroduce String that sits beside the list rather than inside each item.
 */
package com.gartatra.pad.model;

import java.util.List;

public class RsMusicStudyPlayCourseModel extends BaseModel {

    private String courseIntroduce;
    private List<MusicStudyPlayCourseModel> data;

    public String getCourseIntroduce() {
        return courseIntroduce;
    }

    public void setCourseIntroduce(String courseIntroduce) {
        this.courseIntroduce = courseIntroduce;
    }

    public List<MusicStudyPlayCourseModel> getData() {
        return data;
    }

    public void setData(List<MusicStudyPlayCourseModel> data) {
        this.data = data;
    }
}
