/*
 * Holds one online record as a serializable bean: identifiers, title, file, encrypted and detail
 * URLs, classification, writer and uploader data, string flags, price, and int counters plus an
 * int tag. All accessors store and return values unchanged; the only derived values come from
 * getIsPayBoolean and getIsSetBoolean, which read the string flags isPay and isSet as booleans.
 * The other string flags, such as isEncry, isShow, isPriority and isShowButton, have no helper and
 * are returned as raw text.
 */
package com.gartatra.pad.model;

import android.text.TextUtils;

import java.io.Serializable;

public class MusicscoreOnlineModel implements Serializable {
    private String musType;
    private String musId;
    private String musTitle;
    private String musFileUrl;
    private String yuepuDetailUrl;
    private String classifyId;
    private String classifyName;
    /**
     * Unlike DynamicOnlineModel and AccompanyOnlineModel, where collectNum is a String, collectNum
     * and giveNum are ints here, so they read as 0 when unset and need no parsing.
     */
    private int collectNum;
    private String wordWriter;
    private String songWriter;
    private String performer;
    private String uploader;
    private String uploaderName;
    private int giveNum;
    private String uploadTime;
    private int rownum;
    private String collTypeId;
    private String coopId;
    /**
     * An int with no helper, so callers compare its values themselves; it reads as 0 when never
     * set.
     */
    private int isColl;
    private String price;
    private String musEncryUrl;
    private String isEncry;
    private String isShow;
    private String isSet;
    private String isPay;
    private String isPriority;
    private String isShowButton;
    /**
     * A plain int that this class only stores through setTag and returns through getTag, so its
     * meaning comes from the callers that set and read it.
     */
    private int tag;

    public String getIsPriority() {
        return isPriority;
    }

    public void setIsPriority(String isPriority) {
        this.isPriority = isPriority;
    }

    public String getIsShowButton() {
        return isShowButton;
    }

    public void setIsShowButton(String isShowButton) {
        this.isShowButton = isShowButton;
    }

    public String getIsPay() {
        return isPay;
    }

    public void setIsPay(String isPay) {
        this.isPay = isPay;
    }

    /**
     * Returns true only when isPay is exactly "1": TextUtils.isEmpty rejects null and "" before
     * equals runs, so null gives false without an exception, and "0" or "true" also give false.
     */
    public boolean getIsPayBoolean() {
        return !TextUtils.isEmpty(isPay) && isPay.equals("1");
    }


    public String getCollTypeId() {
        return collTypeId;
    }

    public void setCollTypeId(String collTypeId) {
        this.collTypeId = collTypeId;
    }

    public String getIsSet() {
        return isSet;
    }

    /**
     * Same rule for isSet; for example setIsSet("1") makes this true, and setIsSet(null) makes it
     * false.
     */
    public boolean getIsSetBoolean() {
        return !TextUtils.isEmpty(isSet) && isSet.equals("1");
    }


    public String getCoopId() {
        return coopId;
    }

    public void setCoopId(String coopId) {
        this.coopId = coopId;
    }

    public int getIsColl() {
        return isColl;
    }

    public void setIsColl(int isColl) {
        this.isColl = isColl;
    }

    public void setIsSet(String isSet) {
        this.isSet = isSet;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getIsEncry() {
        return isEncry;
    }

    public void setIsEncry(String isEncry) {
        this.isEncry = isEncry;
    }

    /**
     * Kept apart from musFileUrl, and the model never chooses between the two, so callers decide
     * which URL to use; isEncry is not consulted here.
     */
    public String getMusEncryUrl() {
        return musEncryUrl;
    }

    public void setMusEncryUrl(String musEncryUrl) {
        this.musEncryUrl = musEncryUrl;
    }

    public String getIsShow() {
        return isShow;
    }

    public void setIsShow(String isShow) {
        this.isShow = isShow;
    }

    public int getTag() {
        return tag;
    }

    public String getYuepuDetailUrl() {
        return yuepuDetailUrl;
    }

    public void setYuepuDetailUrl(String yuepuDetailUrl) {
        this.yuepuDetailUrl = yuepuDetailUrl;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public String getMusType() {
        return musType;
    }

    public void setMusType(String musType) {
        this.musType = musType;
    }

    public String getMusId() {
        return musId;
    }

    public void setMusId(String musId) {
        this.musId = musId;
    }

    public String getMusTitle() {
        return musTitle;
    }

    public void setMusTitle(String musTitle) {
        this.musTitle = musTitle;
    }

    public String getMusFileUrl() {
        return musFileUrl;
    }

    public void setMusFileUrl(String musFileUrl) {
        this.musFileUrl = musFileUrl;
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

    public String getWordWriter() {
        return wordWriter;
    }

    public void setWordWriter(String wordWriter) {
        this.wordWriter = wordWriter;
    }

    public String getSongWriter() {
        return songWriter;
    }

    public void setSongWriter(String songWriter) {
        this.songWriter = songWriter;
    }

    public String getPerformer() {
        return performer;
    }

    public void setPerformer(String performer) {
        this.performer = performer;
    }

    public String getUploader() {
        return uploader;
    }

    public void setUploader(String uploader) {
        this.uploader = uploader;
    }

    public String getUploaderName() {
        return uploaderName;
    }

    public void setUploaderName(String uploaderName) {
        this.uploaderName = uploaderName;
    }

    public String getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(String uploadTime) {
        this.uploadTime = uploadTime;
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

    /**
     * rownum is an int here, in contrast to PartAlbumModel, where it is a String.
     */
    public int getRownum() {
        return rownum;
    }

    public void setRownum(int rownum) {
        this.rownum = rownum;
    }
}
