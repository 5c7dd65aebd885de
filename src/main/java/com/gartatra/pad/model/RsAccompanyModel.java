/*
 * Adds a single AccompanyOnlineModel payload, data, to BaseModel; it stays null until setData
 * runs.
 */
package com.gartatra.pad.model;

public class RsAccompanyModel extends BaseModel {

    private AccompanyOnlineModel data;

    public AccompanyOnlineModel getData() {
        return data;
    }

    public void setData(AccompanyOnlineModel data) {
        this.data = data;
    }
}
