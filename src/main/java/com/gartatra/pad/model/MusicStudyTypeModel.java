/*
 * Pairs a category id with its display name, both as text. These are the same two fields as
 * ClassifyModel, without its type marker.
 */
package com.gartatra.pad.model;

import java.io.Serializable;

/**
 * One course category.
 */
public class MusicStudyTypeModel implements Serializable {

    private String cId;
    private String cName;

    public String getCId() {
        return cId;
    }

    public void setCId(String cId) {
        this.cId = cId;
    }

    public String getCName() {
        return cName;
    }

    public void setCName(String cName) {
        this.cName = cName;
    }
}
