/*
 * Carries a list of ClassifyModel items as data on top of BaseModel; the list is null until set.
 */
package com.gartatra.pad.model;

import java.util.List;

public class RsClassifyModel extends BaseModel {
    private List<ClassifyModel> data;

    public List<ClassifyModel> getData() {
        return data;
    }

    public void setData(List<ClassifyModel> data) {
        this.data = data;
    }
}
