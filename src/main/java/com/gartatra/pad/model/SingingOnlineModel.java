/*
 * Holds one audio item record with counts, uploader details, status, pricing and style fields, and
 * has no parent type. Its fields match DataBean in RsSingingOnlineDetailsModel by name, yet rownum
 * is an int and auTags, price, disPrice, discount and isPyin are typed Object, so those accept any
 * value. Accessors only read or write their own field.
 */
package com.gartatra.pad.model;

/**
 * Unlike SeekAccompany and StudyOnlineModel, this class does not implement Serializable, so
 * writing it with Java object serialization throws NotSerializableException.
 */
public class SingingOnlineModel {

    /**
     * Primitive int that reads 0 until set; DataBean stores the same row number as a String.
     */
    private int rownum;
    private String auId;
    private String auName;
    private String auUrl;
    private String auUrlEncry;
    /**
     * Uploader id and uploader name are independent fields; setting one does not change the other.
     */
    private String uploader;
    private String uploaderName;
    private String uploaderTime;
    /**
     * Counts are ints defaulting to 0, so a missing count and a real zero cannot be told apart.
     */
    private int downloadNum;
    private int collectNum;
    private int giveNum;
    private int playNum;
    private int commentNum;
    /**
     * Object-typed, so readers must check the runtime type before casting; a wrong cast throws
     * ClassCastException, and a null value fails every instanceof test.
     */
    private Object auTags;
    /**
     * Status code and status name are set separately and are not kept in step here.
     */
    private String auStatus;
    private String auStatusName;
    /**
     * Price values are Object rather than numbers, so any arithmetic needs the caller to test the
     * type and convert it first.
     */
    private Object price;
    private Object disPrice;
    private Object discount;
    private String auNamePy;
    /**
     * Typed Object while isDyn next to it is a String, so the two flags must be read differently.
     */
    private Object isPyin;
    private String isDyn;
    private String auStyle;//风格格式
    private String auStyleName; //风格格式名称

    public String getAuId() {
        return auId;
    }

    public void setAuId(String auId) {
        this.auId = auId;
    }

    public String getAuStyle() {
        return auStyle;
    }

    public void setAuStyle(String auStyle) {
        this.auStyle = auStyle;
    }

    public String getAuStyleName() {
        return auStyleName;
    }

    public void setAuStyleName(String auStyleName) {
        this.auStyleName = auStyleName;
    }

    public String getAuStatusName() {
        return auStatusName;
    }

    public void setAuStatusName(String auStatusName) {
        this.auStatusName = auStatusName;
    }

    public String getUploaderName() {
        return uploaderName;
    }

    public void setUploaderName(String uploaderName) {
        this.uploaderName = uploaderName;
    }

    public int getRownum() {
        return rownum;
    }

    public void setRownum(int rownum) {
        this.rownum = rownum;
    }

    public String getAuName() {
        return auName;
    }

    public void setAuName(String auName) {
        this.auName = auName;
    }

    public String getAuUrl() {
        return auUrl;
    }

    public void setAuUrl(String auUrl) {
        this.auUrl = auUrl;
    }

    public String getAuUrlEncry() {
        return auUrlEncry;
    }

    public void setAuUrlEncry(String auUrlEncry) {
        this.auUrlEncry = auUrlEncry;
    }

    public String getUploader() {
        return uploader;
    }

    public void setUploader(String uploader) {
        this.uploader = uploader;
    }

    public String getUploaderTime() {
        return uploaderTime;
    }

    public void setUploaderTime(String uploaderTime) {
        this.uploaderTime = uploaderTime;
    }

    public int getDownloadNum() {
        return downloadNum;
    }

    public void setDownloadNum(int downloadNum) {
        this.downloadNum = downloadNum;
    }

    public int getCollectNum() {
        return collectNum;
    }

    public void setCollectNum(int collectNum) {
        this.collectNum = collectNum;
    }

    public int getGiveNum() {
        return giveNum;
    }

    public void setGiveNum(int giveNum) {
        this.giveNum = giveNum;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public Object getAuTags() {
        return auTags;
    }

    public void setAuTags(Object auTags) {
        this.auTags = auTags;
    }

    public String getAuStatus() {
        return auStatus;
    }

    public void setAuStatus(String auStatus) {
        this.auStatus = auStatus;
    }

    public Object getPrice() {
        return price;
    }

    public void setPrice(Object price) {
        this.price = price;
    }

    public Object getDisPrice() {
        return disPrice;
    }

    public void setDisPrice(Object disPrice) {
        this.disPrice = disPrice;
    }

    public Object getDiscount() {
        return discount;
    }

    public void setDiscount(Object discount) {
        this.discount = discount;
    }

    public String getAuNamePy() {
        return auNamePy;
    }

    public void setAuNamePy(String auNamePy) {
        this.auNamePy = auNamePy;
    }

    public int getPlayNum() {
        return playNum;
    }

    public void setPlayNum(int playNum) {
        this.playNum = playNum;
    }

    public Object getIsPyin() {
        return isPyin;
    }

    public void setIsPyin(Object isPyin) {
        this.isPyin = isPyin;
    }

    public String getIsDyn() {
        return isDyn;
    }

    public void setIsDyn(String isDyn) {
        this.isDyn = isDyn;
    }
}
