/*
 * Holds one partner record as plain Serializable state: 23 String fields plus a list of
 * TypeListBean entries, each an id and name pair. No method computes anything, and every accessor
 * reads or writes one field directly. The time, price, discounted-price and discount fields each
 * have two accessor pairs, a lower-case getcX/setcX form and an upper-case getCX/setCX form, and
 * both pairs share the same backing field. RsPartnerModel carries one instance as its data.
 */
package com.gartatra.pad.model;

import java.io.Serializable;
import java.util.List;

/**
 * There is no serialVersionUID, so Java derives the stream identifier from the class shape.
 * Adding, removing or retyping a field makes instances serialized before the change fail to read
 * back.
 */
public class PartnerModel implements Serializable {

    /**
     * cTime, cPrice, cDisPrice and cDiscount are Strings, not numbers or dates, and nothing here
     * parses or checks them. A caller that does arithmetic on a price must convert the text and
     * handle values that don't parse.
     */
    private String cTime;
    private String cPrice;
    private String cDisPrice;
    private String cDiscount;
    private String statusName;
    private String num;
    private String specIds;
    private String pageSpecIds;
    private String cid;
    private String cuserId;
    private String ctemp1;
    private String cname;
    private String cimg;
    private String clogo;
    private String cinfo;
    private String clater;
    private String ctemp2;
    private String ctemp3;
    private String ctemp4;
    /**
     * isShowAud, isShowHome and isAtt are kept as raw Strings and stay null if never set, so
     * comparisons against them must tolerate null.
     */
    private String isShowAud;
    private String isShowHome;
    private String isAtt;
    private String userName;
    /**
     * Default Java serialization writes this list through its own class. Serializing the model
     * succeeds only if the list object assigned here is itself Serializable, as ArrayList is.
     */
    private List<TypeListBean> typeList;

    public String getIsAtt() {
        return isAtt;
    }

    public void setIsAtt(String isAtt) {
        this.isAtt = isAtt;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * getcTime and getCTime both read cTime, and setcTime and setCTime both write it, so a value
     * set through one form is returned by the other.
     */
    public String getcTime() {
        return cTime;
    }

    public void setcTime(String cTime) {
        this.cTime = cTime;
    }

    public String getcPrice() {
        return cPrice;
    }

    public void setcPrice(String cPrice) {
        this.cPrice = cPrice;
    }

    public String getcDisPrice() {
        return cDisPrice;
    }

    public void setcDisPrice(String cDisPrice) {
        this.cDisPrice = cDisPrice;
    }

    public String getcDiscount() {
        return cDiscount;
    }

    public void setcDiscount(String cDiscount) {
        this.cDiscount = cDiscount;
    }

    public String getIsShowHome() {
        return isShowHome;
    }

    public void setIsShowHome(String isShowHome) {
        this.isShowHome = isShowHome;
    }

    public String getIsShowAud() {
        return isShowAud;
    }

    public void setIsShowAud(String isShowAud) {
        this.isShowAud = isShowAud;
    }

    public String getCTime() {
        return cTime;
    }

    public void setCTime(String cTime) {
        this.cTime = cTime;
    }

    public String getCPrice() {
        return cPrice;
    }

    public void setCPrice(String cPrice) {
        this.cPrice = cPrice;
    }

    public String getCDisPrice() {
        return cDisPrice;
    }

    public void setCDisPrice(String cDisPrice) {
        this.cDisPrice = cDisPrice;
    }

    public String getCDiscount() {
        return cDiscount;
    }

    public void setCDiscount(String cDiscount) {
        this.cDiscount = cDiscount;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getSpecIds() {
        return specIds;
    }

    public void setSpecIds(String specIds) {
        this.specIds = specIds;
    }

    public String getPageSpecIds() {
        return pageSpecIds;
    }

    public void setPageSpecIds(String pageSpecIds) {
        this.pageSpecIds = pageSpecIds;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getCuserId() {
        return cuserId;
    }

    public void setCuserId(String cuserId) {
        this.cuserId = cuserId;
    }

    public String getCtemp1() {
        return ctemp1;
    }

    public void setCtemp1(String ctemp1) {
        this.ctemp1 = ctemp1;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getCimg() {
        return cimg;
    }

    public void setCimg(String cimg) {
        this.cimg = cimg;
    }

    public String getClogo() {
        return clogo;
    }

    public void setClogo(String clogo) {
        this.clogo = clogo;
    }

    public String getCinfo() {
        return cinfo;
    }

    public void setCinfo(String cinfo) {
        this.cinfo = cinfo;
    }

    public String getClater() {
        return clater;
    }

    public void setClater(String clater) {
        this.clater = clater;
    }

    public String getCtemp2() {
        return ctemp2;
    }

    public void setCtemp2(String ctemp2) {
        this.ctemp2 = ctemp2;
    }

    public String getCtemp3() {
        return ctemp3;
    }

    public void setCtemp3(String ctemp3) {
        this.ctemp3 = ctemp3;
    }

    public String getCtemp4() {
        return ctemp4;
    }

    public void setCtemp4(String ctemp4) {
        this.ctemp4 = ctemp4;
    }

    /**
     * Returns the stored list itself, not a copy, so edits made through the returned reference
     * change this model; it is null until setTypeList runs.
     */
    public List<TypeListBean> getTypeList() {
        return typeList;
    }

    public void setTypeList(List<TypeListBean> typeList) {
        this.typeList = typeList;
    }

    /**
     * This class is static and nested, so it can be created without a PartnerModel instance. It
     * must stay Serializable, or serializing a model with a non-empty typeList throws
     * NotSerializableException.
     */
    public static class TypeListBean implements Serializable{
        private String name;
        private String id;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
