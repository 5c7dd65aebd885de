/*
 * Holds the detail record of one audio item as a DataBean in data, next to the members BaseModel
 * supplies. DataBean repeats the fields of SingingOnlineModel but types rownum, auTags, price,
 * disPrice, discount and isPyin as String, and adds dynList, a list of DynamicOnlineModel entries.
 * Each accessor only reads or writes its own field, so no value is checked, derived or kept in
 * step with another.
 */
package com.gartatra.pad.model;

import java.util.List;

public class RsSingingOnlineDetailsModel extends BaseModel {

    /**
     * Stays null until setData is called, so callers of getData must handle a missing detail
     * record.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }
    /**
     * Static, so it can be created on its own with new DataBean() without an outer model instance.
     */
    public static class DataBean {

        /**
         * Row number kept as text here, while SingingOnlineModel stores it as an int, so moving a
         * value between the two needs an explicit parse.
         */
        private String rownum;
        private String auId;
        private String auName;
        /**
         * auUrl and auUrlEncry are separate fields; setting one leaves the other unchanged.
         */
        private String auUrl;
        private String auUrlEncry;
        /**
         * Id and display name of the uploader are stored independently, so updating uploader does
         * not refresh uploaderName.
         */
        private String uploader;
        private String uploaderName;
        private String uploaderTime;
        /**
         * Counters are primitive ints that read 0 when never set, so an absent value and a true
         * zero look the same.
         */
        private int downloadNum;
        private int collectNum;
        private int giveNum;
        private int playNum;
        private int commentNum;
        private String auTags;
        /**
         * The status code and its display name are set separately and nothing here keeps them
         * matched.
         */
        private String auStatus;
        private String auStatusName;
        /**
         * Prices are plain strings with no parsing, so arithmetic on them means parsing in the
         * caller, which must also handle null or non-numeric text.
         */
        private String price;
        private String disPrice;
        private String discount;
        private String auNamePy;
        private String isPyin;
        /**
         * isDyn is a String flag that nothing here compares with dynList, so the flag and the list
         * contents can disagree.
         */
        private String isDyn;
        private String auStyle;//风格格式
        private String auStyleName; //风格格式名称
        /**
         * May be null when unset; getDynList hands back this same list object, so edits made
         * through it change the bean's contents.
         */
        private List<DynamicOnlineModel> dynList;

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

        public String getRownum() {
            return rownum;
        }

        public void setRownum(String rownum) {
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

        public String getAuTags() {
            return auTags;
        }

        public void setAuTags(String auTags) {
            this.auTags = auTags;
        }

        public String getAuStatus() {
            return auStatus;
        }

        public void setAuStatus(String auStatus) {
            this.auStatus = auStatus;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getDisPrice() {
            return disPrice;
        }

        public void setDisPrice(String disPrice) {
            this.disPrice = disPrice;
        }

        public String getDiscount() {
            return discount;
        }

        public void setDiscount(String discount) {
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

        public String getIsPyin() {
            return isPyin;
        }

        public void setIsPyin(String isPyin) {
            this.isPyin = isPyin;
        }

        public String getIsDyn() {
            return isDyn;
        }

        public void setIsDyn(String isDyn) {
            this.isDyn = isDyn;
        }

        public List<DynamicOnlineModel> getDynList() {
            return dynList;
        }

        /**
         * Stores the given reference as is, so later changes the caller makes to that list show
         * through getDynList.
         */
        public void setDynList(List<DynamicOnlineModel> dynList) {
            this.dynList = dynList;
        }
    }
}
