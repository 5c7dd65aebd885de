/*
 * Carries a list of MusicStudyTypeModel items as data on top of BaseModel; the list is null until
 * set.
 */
package com.gartatra.pad.model;

import java.util.List;

public class RsMusicStudyTypeModel extends BaseModel {
    private List<MusicStudyTypeModel> data;

    public List<MusicStudyTypeModel> getData() {
        return data;
    }

    public void setData(List<MusicStudyTypeModel> data) {
        this.data = data;
    }
}
