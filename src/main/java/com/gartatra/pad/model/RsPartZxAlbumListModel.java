/*
 * Holds PartAlbumModel items like RsPartAlbumListModel does, but under a field named rows instead
 * of data.
 */
package com.gartatra.pad.model;

import java.util.List;

public class RsPartZxAlbumListModel extends BaseModel{
    private List<PartAlbumModel> rows;

    public List<PartAlbumModel> getRows() {
        return rows;
    }

    public void setRows(List<PartAlbumModel> rows) {
        this.rows = rows;
    }
}
