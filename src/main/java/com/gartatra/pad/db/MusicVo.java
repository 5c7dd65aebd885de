package com.gartatra.pad.db;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

/**
 * Play history of one downloaded dynamic score (LiteOrm row): found by path, clicked count and the
 * time of the last click, so MainService can clear scores left unplayed for 30 days.
 */
public class MusicVo {

    @PrimaryKey(AssignType.AUTO_INCREMENT)
    private long id;

    private String name;
    private String path;
    private String clickData;
    private long clickDataLong;
    private long clickCount;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getClickData() {
        return clickData;
    }

    public void setClickData(String clickData) {
        this.clickData = clickData;
    }

    public long getClickDataLong() {
        return clickDataLong;
    }

    public void setClickDataLong(long clickDataLong) {
        this.clickDataLong = clickDataLong;
    }

    public long getClickCount() {
        return clickCount;
    }

    public void setClickCount(long clickCount) {
        this.clickCount = clickCount;
    }
}
