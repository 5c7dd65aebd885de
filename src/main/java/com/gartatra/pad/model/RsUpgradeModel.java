/*
 * Nests the newest version's details under data, which stays null when no version exists, so check
 * code or data before reading any field.
 */
package com.gartatra.pad.model;

/**
 * Reply of queryNewApkInfo: code 0 with data when a version exists, 1 when there is none.
 * versionCode and isForce are numbers sent as strings.
 */
public class RsUpgradeModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * versionCode must be parsed before it is compared with the installed version's integer
         * code, and Integer.parseInt throws on a non-numeric string.
         */
        private String versionCode;
        /**
         * isForce is also text, so compare or parse it rather than treating it as a boolean.
         */
        private String isForce;
        private String downloadUrl;
        private String remark;

        public String getVersionCode() {
            return versionCode;
        }

        public void setVersionCode(String versionCode) {
            this.versionCode = versionCode;
        }

        public String getIsForce() {
            return isForce;
        }

        public void setIsForce(String isForce) {
            this.isForce = isForce;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
