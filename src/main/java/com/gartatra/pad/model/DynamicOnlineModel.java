/*
 * Holds one online record as a serializable bean: identifiers, names, uploader data, counts kept
 * as strings, string flags, an int isColl and a list of MusicTrackVo tracks. Most accessors store
 * and return values unchanged; getSpecUrl instead passes the stored URL through
 * OssUtils.getCdnPath on every read, and two helpers turn the isPay and isSet strings into
 * booleans. Nothing is validated on set, so any string, including null, is accepted and returned
 * as is.
 */
package com.gartatra.pad.model;

import android.text.TextUtils;

import com.wp.aliyunoss.OssUtils;

import java.io.Serializable;
import java.util.List;

public class DynamicOnlineModel implements Serializable {

    private String specId;
    private String specName;
    private String specTune;
    private String specTuneName;
    private String specMusical;
    private String specMusicalName;
    private String specUrl;
    private String uploader;
    private String uploaderName;
    private String uploaderTime;
    private String commNum;
    private String collectNum;
    private String giveNum;
    private String downloadNum;
    /**
     * rownum and isColl are ints and read as 0 when unset; the other counts, such as commNum and
     * downloadNum, are strings, so any arithmetic needs the caller to parse them first.
     */
    private int rownum;
    private String collTypeId;
    private String coopId;
    private String isSet;
    private String price;
    private String isPay;
    private String isShowButton;
    private String isAudition;
    private String isHomeland;
    private String degreePoint;
    private String customTrack;
    private String isPriority;
    /**
     * Stored by reference: getTrackList returns the same list object that setTrackList received,
     * so changes callers make to it show up in this model; serialization needs the list and its
     * MusicTrackVo elements to be serializable.
     */
    private List<MusicTrackVo> trackList;
    private int isColl;

    public List<MusicTrackVo> getTrackList() {
        return trackList;
    }

    public String getCustomTrack() {
        return customTrack;
    }

    public void setCustomTrack(String customTrack) {
        this.customTrack = customTrack;
    }

    public void setTrackList(List<MusicTrackVo> trackList) {
        this.trackList = trackList;
    }

    public String getIsPriority() {
        return isPriority;
    }

    public void setIsPriority(String isPriority) {
        this.isPriority = isPriority;
    }

    public String getDegreePoint() {
        return degreePoint;
    }

    public void setDegreePoint(String degreePoint) {
        this.degreePoint = degreePoint;
    }

    public String getIsHomeland() {
        return isHomeland;
    }

    public void setIsHomeland(String isHomeland) {
        this.isHomeland = isHomeland;
    }

    public String getIsAudition() {
        return isAudition;
    }

    public void setIsAudition(String isAudition) {
        this.isAudition = isAudition;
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
     * True only when isPay is exactly "1"; TextUtils.isEmpty guards null and "" first, so isPay =
     * null returns false instead of throwing, and "0" or "yes" also return false.
     */
    public boolean getIsPayBoolean() {
        return !TextUtils.isEmpty(isPay) && isPay.equals("1");
    }

    /**
     * Same check on isSet: "1" gives true, and anything else, including null, gives false.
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

    /**
     * isColl is an int with no boolean helper; this class gives its values no meaning, so callers
     * compare them themselves.
     */
    public int getIsColl() {
        return isColl;
    }

    public void setIsColl(int isColl) {
        this.isColl = isColl;
    }

    public String getCollTypeId() {
        return collTypeId;
    }

    public String getIsSet() {
        return isSet;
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

    public void setCollTypeId(String collTypeId) {
        this.collTypeId = collTypeId;
    }

    public String getSpecId() {
        return specId;
    }

    public void setSpecId(String specId) {
        this.specId = specId;
    }

    public String getSpecTune() {
        return specTune;
    }

    public void setSpecTune(String specTune) {
        this.specTune = specTune;
    }

    public String getSpecTuneName() {
        return specTuneName;
    }

    public void setSpecTuneName(String specTuneName) {
        this.specTuneName = specTuneName;
    }

    public String getSpecMusical() {
        return specMusical;
    }

    public void setSpecMusical(String specMusical) {
        this.specMusical = specMusical;
    }

    public String getSpecMusicalName() {
        return specMusicalName;
    }

    public void setSpecMusicalName(String specMusicalName) {
        this.specMusicalName = specMusicalName;
    }

    public String getSpecName() {
        return specName;
    }

    public void setSpecName(String specName) {
        this.specName = specName;
    }

    /**
     * Does not return the stored string directly: each call hands specUrl to OssUtils.getCdnPath
     * and returns that result, so setSpecUrl(x) followed by getSpecUrl() yields getCdnPath(x), and
     * no getter here exposes the raw value.
     */
    public String getSpecUrl() {
        return OssUtils.getCdnPath(specUrl);
    }

    /**
     * Stores the raw value; the OssUtils conversion happens on read rather than here, so every
     * read calls it again.
     */
    public void setSpecUrl(String specUrl) {
        this.specUrl = specUrl;
    }

    public String getUploaderTime() {
        return uploaderTime;
    }

    public void setUploaderTime(String uploaderTime) {
        this.uploaderTime = uploaderTime;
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

    public String getCommNum() {
        return commNum;
    }

    public void setCommNum(String commNum) {
        this.commNum = commNum;
    }

    public String getCollectNum() {
        return collectNum;
    }

    public void setCollectNum(String collectNum) {
        this.collectNum = collectNum;
    }

    public String getGiveNum() {
        return giveNum;
    }

    public void setGiveNum(String giveNum) {
        this.giveNum = giveNum;
    }

    public String getDownloadNum() {
        return downloadNum;
    }

    public void setDownloadNum(String downloadNum) {
        this.downloadNum = downloadNum;
    }

    public int getRownum() {
        return rownum;
    }

    public void setRownum(int rownum) {
        this.rownum = rownum;
    }
}
