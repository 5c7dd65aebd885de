/*
 * Holds one album record as a bean extending BaseModel: strings for ids, names, creator, prices,
 * discount, type, order, coopId and coopName, flags, images and id lists, plus int num. Each field
 * is read and written unchanged; no accessor derives or checks a value. Many fields have two
 * accessor pairs whose names differ only in the case of the letter after get or set, such as
 * getaImg and getAImg, and both pairs reach the same field. aauthor and aAuthor, by contrast, are
 * two separate fields with their own accessors.
 */
package com.gartatra.pad.model;

/**
 * 伴奏专辑Model
 */
public class PartAlbumModel extends BaseModel {

    private String aid;
    private String aname;
    private String acreateUser;
    private String acreateTime;
    private String aImg;
    private String aCreateUserName;
    /**
     * aPrice and price are separate fields: setaPrice and setAPrice write aPrice, setPrice writes
     * price, and no method copies one into the other.
     */
    private String aPrice;
    private String aDiscount;
    private String aDisPrice;
    private String aType;
    private String aTypeName;
    private String aOrder;
    /**
     * aauthor is a different field from aAuthor, declared further down: setAauthor changes only
     * aauthor and setaAuthor changes only aAuthor, so a value written through one is not returned
     * by the other's getter.
     */
    private String aauthor;
    private String coopId;
    private String isAuto;
    private String coopName;
    private String price;
    /**
     * isSet and isPay are kept as raw strings; unlike the online models, this class has no boolean
     * helper, so callers compare the text themselves.
     */
    private String isSet;
    private String isPay;
    private String image;
    /**
     * num is an int and reads as 0 when unset, while rownum just below is a String here, so code
     * moving rownum between this class and the online models must convert it.
     */
    private int num;
    private String rownum;
    private String openType;

    public String getOpenType() {
        return openType;
    }

    public void setOpenType(String openType) {
        this.openType = openType;
    }

    public String getIsPay() {
        return isPay;
    }

    public void setIsPay(String isPay) {
        this.isPay = isPay;
    }

    public String getIsSet() {
        return isSet;
    }

    public void setIsSet(String isSet) {
        this.isSet = isSet;
    }

    /**
     * These four fields are declared after some accessors, but they are ordinary instance fields
     * like those above.
     */
    private String info;
    private String aAuthor;
    /**
     * accIds and pageAccIds are single strings; this class neither splits nor parses them, so any
     * list structure is handled by callers.
     */
    private String accIds;
    private String pageAccIds;

    public String getaImg() {
        return aImg;
    }

    public void setaImg(String aImg) {
        this.aImg = aImg;
    }

    public String getaCreateUserName() {
        return aCreateUserName;
    }

    public void setaCreateUserName(String aCreateUserName) {
        this.aCreateUserName = aCreateUserName;
    }

    public String getaPrice() {
        return aPrice;
    }

    public void setaPrice(String aPrice) {
        this.aPrice = aPrice;
    }

    public String getaDiscount() {
        return aDiscount;
    }

    public void setaDiscount(String aDiscount) {
        this.aDiscount = aDiscount;
    }

    public String getaDisPrice() {
        return aDisPrice;
    }

    public void setaDisPrice(String aDisPrice) {
        this.aDisPrice = aDisPrice;
    }

    public String getaType() {
        return aType;
    }

    public void setaType(String aType) {
        this.aType = aType;
    }

    public String getaTypeName() {
        return aTypeName;
    }

    public void setaTypeName(String aTypeName) {
        this.aTypeName = aTypeName;
    }

    public String getaOrder() {
        return aOrder;
    }

    public void setaOrder(String aOrder) {
        this.aOrder = aOrder;
    }

    public String getIsAuto() {
        return isAuto;
    }

    public void setIsAuto(String isAuto) {
        this.isAuto = isAuto;
    }

    public String getaAuthor() {
        return aAuthor;
    }

    public void setaAuthor(String aAuthor) {
        this.aAuthor = aAuthor;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * Second spelling of the aImg accessors; it reads and writes the same field as getaImg and
     * setaImg, so the two pairs can be used interchangeably.
     */
    public String getAImg() {
        return aImg;
    }

    public void setAImg(String aImg) {
        this.aImg = aImg;
    }

    public String getACreateUserName() {
        return aCreateUserName;
    }

    public void setACreateUserName(String aCreateUserName) {
        this.aCreateUserName = aCreateUserName;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getRownum() {
        return rownum;
    }

    public void setRownum(String rownum) {
        this.rownum = rownum;
    }

    public String getAccIds() {
        return accIds;
    }

    public void setAccIds(String accIds) {
        this.accIds = accIds;
    }

    public String getPageAccIds() {
        return pageAccIds;
    }

    public void setPageAccIds(String pageAccIds) {
        this.pageAccIds = pageAccIds;
    }

    /**
     * getAPrice, getADiscount, getADisPrice, getAType and getATypeName below mirror the lower-case
     * accessors above and share their fields, so a setter of either spelling changes what both
     * getters return.
     */
    public String getAPrice() {
        return aPrice;
    }

    public void setAPrice(String aPrice) {
        this.aPrice = aPrice;
    }

    public String getADiscount() {
        return aDiscount;
    }

    public void setADiscount(String aDiscount) {
        this.aDiscount = aDiscount;
    }

    public String getADisPrice() {
        return aDisPrice;
    }

    public void setADisPrice(String aDisPrice) {
        this.aDisPrice = aDisPrice;
    }

    public String getAType() {
        return aType;
    }

    public void setAType(String aType) {
        this.aType = aType;
    }

    public String getATypeName() {
        return aTypeName;
    }

    public void setATypeName(String aTypeName) {
        this.aTypeName = aTypeName;
    }

    public String getCoopId() {
        return coopId;
    }

    public void setCoopId(String coopId) {
        this.coopId = coopId;
    }

    public String getCoopName() {
        return coopName;
    }

    public void setCoopName(String coopName) {
        this.coopName = coopName;
    }

    public String getAOrder() {
        return aOrder;
    }

    public void setAOrder(String aOrder) {
        this.aOrder = aOrder;
    }

    public String getAname() {
        return aname;
    }

    public void setAname(String aname) {
        this.aname = aname;
    }

    public String getAcreateUser() {
        return acreateUser;
    }

    public void setAcreateUser(String acreateUser) {
        this.acreateUser = acreateUser;
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getAauthor() {
        return aauthor;
    }

    public void setAauthor(String aauthor) {
        this.aauthor = aauthor;
    }

    public String getAcreateTime() {
        return acreateTime;
    }

    public void setAcreateTime(String acreateTime) {
        this.acreateTime = acreateTime;
    }


}
