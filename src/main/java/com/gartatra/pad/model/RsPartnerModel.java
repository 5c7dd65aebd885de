/*
 * Carries one PartnerModel as data on top of BaseModel; it is null until set.
 */
package com.gartatra.pad.model;

public class RsPartnerModel extends BaseModel {
   private PartnerModel data;
    public PartnerModel getData() {
        return data;
    }

    public void setData(PartnerModel data) {
        this.data = data;
    }
}
