package com.gartatra.pad.model;

/**
 * Reply of a dynamic score's details.
 */
public class RsDynamicOnlineModel extends BaseModel {

    private DynamicOnlineModel data;

    public DynamicOnlineModel getData() {
        return data;
    }

    public void setData(DynamicOnlineModel data) {
        this.data = data;
    }
}
