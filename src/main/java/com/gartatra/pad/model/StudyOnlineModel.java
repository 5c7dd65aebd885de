/*
 * Holds one record of text, count and flag fields that Gson binds by field name, with the JSON key
 * status mapped onto statusX through SerializedName. Accessors only read or write their own field,
 * so flags such as isPay, isShowButton and eduMem are never parsed or validated here, and
 * isToOrderPay is the one boolean. Serializable lets instances pass through Java object
 * serialization; every field is a String, int or boolean.
 */
package com.gartatra.pad.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StudyOnlineModel implements Serializable {

    /**
     * Gson fills each field from the JSON key of the same name, so renaming a field without adding
     * SerializedName silently leaves it unset.
     */
    private String eduId;
    private String eduTitle;
    private String eduType;
    /**
     * Code and display name arrive as separate keys, as with isFree/isFreeName, isHot/isHotName,
     * isDownload/isDownloadName and status/statusName; nothing here keeps a pair consistent.
     */
    private String eduTypeName;
    private String eduAuthor;
    private String eduImg;
    private String isFree;
    private String isFreeName;
    private String isHot;
    private String isHotName;
    /**
     * Primitive ints stay 0 when the JSON key is absent, so a missing count and a real zero look
     * the same.
     */
    private int collectNum;
    private int playNum;
    private int unpayNum;
    private String isDownload;
    private String isDownloadName;
    private String userId;
    private String createTime;
    /**
     * clIds and clNames are single strings; any splitting into separate ids or names is left to
     * the caller.
     */
    private String clIds;
    private String clNames;
    /**
     * Held as a String, unlike the int counters above, so numeric use needs parsing by the caller.
     */
    private String courseNum;
    private String pageClIds;
    private String coopId;
    private String coopName;
    /**
     * Maps the JSON key status onto statusX, so Gson reads and writes status while Java code calls
     * getStatusX and setStatusX.
     */
    @SerializedName("status")
    private String statusX;
    private String statusName;
    /**
     * Price is text with no parsing here; callers must handle null or non-numeric values before
     * doing arithmetic.
     */
    private String price;
    private String isPay;   // 是否支付 0：未支付 1：支付
    /**
     * Gson binds this boolean by field name, so its JSON key is isToOrderPay; it reads false
     * unless set.
     */
    private boolean isToOrderPay;   // 是否进入订单支付页面
    private String isShowButton;   // 是否显示右边的按钮 0：不显示 1：显示
    private String eduMem; //会员属性: 0 非会员  1 会员
    private String isSet; // 是否支持套餐:否 \是
    public String getIsShowButton() {
        return isShowButton;
    }

    public void setIsShowButton(String isShowButton) {
        this.isShowButton = isShowButton;
    }

    /**
     * Bean-style boolean accessors drop the is prefix in the setter name, giving setToOrderPay
     * while the field stays isToOrderPay.
     */
    public boolean isToOrderPay() {
        return isToOrderPay;
    }

    /**
     * The parameter name differs from the field, so assigning without this still reaches the
     * field.
     */
    public void setToOrderPay(boolean toOrderPay) {
        isToOrderPay = toOrderPay;
    }

    public String getIsPay() {
        return isPay;
    }

    public void setIsPay(String isPay) {
        this.isPay = isPay;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getIsSet() {
        return isSet;
    }

    public void setIsSet(String isSet) {
        this.isSet = isSet;
    }

    public String getEduId() {
        return eduId;
    }

    public void setEduId(String eduId) {
        this.eduId = eduId;
    }

    public String getEduTitle() {
        return eduTitle;
    }

    public void setEduTitle(String eduTitle) {
        this.eduTitle = eduTitle;
    }

    public String getEduType() {
        return eduType;
    }

    public void setEduType(String eduType) {
        this.eduType = eduType;
    }

    public String getEduTypeName() {
        return eduTypeName;
    }

    public void setEduTypeName(String eduTypeName) {
        this.eduTypeName = eduTypeName;
    }

    public String getEduAuthor() {
        return eduAuthor;
    }

    public void setEduAuthor(String eduAuthor) {
        this.eduAuthor = eduAuthor;
    }

    public String getEduImg() {
        return eduImg;
    }

    public void setEduImg(String eduImg) {
        this.eduImg = eduImg;
    }

    public String getIsFree() {
        return isFree;
    }

    public void setIsFree(String isFree) {
        this.isFree = isFree;
    }

    public String getIsFreeName() {
        return isFreeName;
    }

    public void setIsFreeName(String isFreeName) {
        this.isFreeName = isFreeName;
    }

    public String getIsHot() {
        return isHot;
    }

    public void setIsHot(String isHot) {
        this.isHot = isHot;
    }

    public String getIsHotName() {
        return isHotName;
    }

    public void setIsHotName(String isHotName) {
        this.isHotName = isHotName;
    }

    public int getCollectNum() {
        return collectNum;
    }

    public void setCollectNum(int collectNum) {
        this.collectNum = collectNum;
    }

    public int getPlayNum() {
        return playNum;
    }

    public void setPlayNum(int playNum) {
        this.playNum = playNum;
    }

    public int getUnpayNum() {
        return unpayNum;
    }

    public void setUnpayNum(int unpayNum) {
        this.unpayNum = unpayNum;
    }

    public String getIsDownload() {
        return isDownload;
    }

    public void setIsDownload(String isDownload) {
        this.isDownload = isDownload;
    }

    public String getIsDownloadName() {
        return isDownloadName;
    }

    public void setIsDownloadName(String isDownloadName) {
        this.isDownloadName = isDownloadName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getClIds() {
        return clIds;
    }

    public void setClIds(String clIds) {
        this.clIds = clIds;
    }

    public String getClNames() {
        return clNames;
    }

    public void setClNames(String clNames) {
        this.clNames = clNames;
    }

    public String getCourseNum() {
        return courseNum;
    }

    public void setCourseNum(String courseNum) {
        this.courseNum = courseNum;
    }

    public String getPageClIds() {
        return pageClIds;
    }

    public void setPageClIds(String pageClIds) {
        this.pageClIds = pageClIds;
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

    /**
     * Returns the value Gson read from the status key.
     */
    public String getStatusX() {
        return statusX;
    }

    public void setStatusX(String statusX) {
        this.statusX = statusX;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getEduMem() {
        return eduMem;
    }

    public void setEduMem(String eduMem) {
        this.eduMem = eduMem;
    }
}
