/*
 * Carries a list of PartAlbumModel items under data on top of BaseModel; the list is null until
 * setData runs.
 */
package com.gartatra.pad.model;

import java.util.List;

public class RsPartAlbumListModel extends BaseModel {
    private List<PartAlbumModel> data;

    public List<PartAlbumModel> getData() {
        return data;
    }

    public void setData(List<PartAlbumModel> data) {
        this.data = data;
    }
}
