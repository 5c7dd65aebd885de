/*
 * Carries a single PartAlbumModel as data on top of BaseModel; it is null until set.
 */
package com.gartatra.pad.model;

public class RsPartAlbumModel extends BaseModel {

    private PartAlbumModel data;

    public PartAlbumModel getData() {
        return data;
    }

    public void setData(PartAlbumModel data) {
        this.data = data;
    }
}
