package com.gartatra.pad.model;

import java.io.Serializable;

/**
 * One audio track of a dynamic score; rownum is the track's index in the video file.
 * Serializable because it travels inside DynamicOnlineModel extras.
 */
public class MusicTrackVo implements Serializable {

    private String name;
    private String typeName;
    private int rownum;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public int getRownum() {
        return rownum;
    }

    public void setRownum(int rownum) {
        this.rownum = rownum;
    }
}
