/*
 * Pairs the fields inherited from BaseModel with one StudyOnlineModel held in data.
 */
package com.gartatra.pad.model;

public class RsStudyOnlineModel extends BaseModel {

    private StudyOnlineModel data;

    public StudyOnlineModel getData() {
        return data;
    }

    public void setData(StudyOnlineModel data) {
        this.data = data;
    }
}
