/*
 * A plain LiteOrm-mapped record: nine String fields, an int state and a Long id that serves as the
 * primary key. Every field is reached through one getter and one setter, with no checks or derived
 * values.
 */
package com.gartatra.pad.db;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

public class MusicInfoVo {

    private String title;
    private String path;

    private String trackName;
    private String trackStr;
    private String coopId;
    private String specId;
    private String musicMd5;

    private String customTrack;
    private String trackIndex;


    /**
     * Being a primitive int, state is 0 on any object that never called setState.
     */
    private  int state;

    public String getTrackName() {
        return trackName;
    }

    public void setTrackName(String trackName) {
        this.trackName = trackName;
    }

    public String getCustomTrack() {
        return customTrack;
    }

    public void setCustomTrack(String customTrack) {
        this.customTrack = customTrack;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getSpecId() {
        return specId;
    }

    public String getTrackStr() {
        return trackStr;
    }

    public void setTrackStr(String trackStr) {
        this.trackStr = trackStr;
    }

    public String getTrackIndex() {
        return trackIndex;
    }

    public void setTrackIndex(String trackIndex) {
        this.trackIndex = trackIndex;
    }

    public void setSpecId(String specId) {
        this.specId = specId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * BY_MYSELF tells LiteOrm not to generate this key, so the id value set through setId is the
     * one that gets written. Because the type is Long, the field is null until it is assigned.
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    private Long id;

    public Long getId() {
        return id;
    }

    public String getCoopId() {
        return coopId;
    }

    public void setCoopId(String coopId) {
        this.coopId = coopId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMusicMd5() {
        return musicMd5;
    }

    public void setMusicMd5(String musicMd5) {
        this.musicMd5 = musicMd5;
    }
}
