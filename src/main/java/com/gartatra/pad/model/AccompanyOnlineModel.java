/*
 * Holds one accompaniment record as a serializable bean: strings for identifiers, names, URLs,
 * counts and flags, an untyped time value and a boolean exists marker, each with a plain getter
 * and setter. The two derived methods turn the string flags isSet and isPay into booleans, so
 * callers can test them without handling null or empty text themselves. No method checks or
 * converts any other value, so counts such as downloadNum stay strings and any parsing happens in
 * the caller.
 */
package com.gartatra.pad.model;

import android.text.TextUtils;

import java.io.Serializable;

public class AccompanyOnlineModel implements Serializable {
    private String accId;
    private String accName;
    private String accAuthor;
    private String accImg;
    private String classifyId;
    private String accFileUrl;
    /**
     * Typed as Object, so whatever value is stored comes back unchanged through getAccTime; Java
     * serialization of the model succeeds only if that value is itself serializable.
     */
    private Object accTime;
    private String isSold;
    private String downloadNum;
    private String collectNum;
    private String isEncry;
    private String hostNum;
    private String classifyName;
    private String isPay;
    private String price;
    private String isSet;
    private String coopId;
    /**
     * The only primitive flag in this class: it defaults to false and is changed here only by
     * setExists, unlike the string flags around it.
     */
    private boolean exists;
    private String uploaderName;
    private String newFileUrl;

    /**
     * True only for the exact text "1": a null or empty isSet is caught by TextUtils.isEmpty
     * first, so "0", "", null or "true" all give false.
     */
    public boolean getIsSetBoolean() {
        return !TextUtils.isEmpty(isSet) && isSet.equals("1");
    }

    /**
     * Same rule as getIsSetBoolean, applied to isPay; for example isPay = "1" gives true, and
     * isPay = null gives false without throwing.
     */
    public boolean getIsPayBoolean() {
        return !TextUtils.isEmpty(isPay) && isPay.equals("1");
    }

    public String getNewFileUrl() {
        return newFileUrl;
    }

    public void setNewFileUrl(String newFileUrl) {
        this.newFileUrl = newFileUrl;
    }

    public String getUploaderName() {
        return uploaderName;
    }

    public void setUploaderName(String uploaderName) {
        this.uploaderName = uploaderName;
    }

    public String getCoopId() {
        return coopId;
    }

    public void setCoopId(String coopId) {
        this.coopId = coopId;
    }

    public String getIsEncry() {
        return isEncry;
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

    public void setIsEncry(String isEncry) {
        this.isEncry = isEncry;
    }

    public boolean isExists() {
        return exists;
    }

    public void setExists(boolean exists) {
        this.exists = exists;
    }

    public String getAccId() {
        return accId;
    }

    public void setAccId(String accId) {
        this.accId = accId;
    }

    public String getAccName() {
        return accName;
    }

    public void setAccName(String accName) {
        this.accName = accName;
    }

    public String getAccAuthor() {
        return accAuthor;
    }

    public void setAccAuthor(String accAuthor) {
        this.accAuthor = accAuthor;
    }

    public String getAccImg() {
        return accImg;
    }

    public void setAccImg(String accImg) {
        this.accImg = accImg;
    }

    public String getClassifyId() {
        return classifyId;
    }

    public void setClassifyId(String classifyId) {
        this.classifyId = classifyId;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }

    public String getAccFileUrl() {
        return accFileUrl;
    }

    public void setAccFileUrl(String accFileUrl) {
        this.accFileUrl = accFileUrl;
    }

    public Object getAccTime() {
        return accTime;
    }

    public void setAccTime(Object accTime) {
        this.accTime = accTime;
    }

    public String getIsSold() {
        return isSold;
    }

    public void setIsSold(String isSold) {
        this.isSold = isSold;
    }

    public String getDownloadNum() {
        return downloadNum;
    }

    public void setDownloadNum(String downloadNum) {
        this.downloadNum = downloadNum;
    }

    public String getCollectNum() {
        return collectNum;
    }

    public void setCollectNum(String collectNum) {
        this.collectNum = collectNum;
    }

    public String getHostNum() {
        return hostNum;
    }

    public void setHostNum(String hostNum) {
        this.hostNum = hostNum;
    }
}
