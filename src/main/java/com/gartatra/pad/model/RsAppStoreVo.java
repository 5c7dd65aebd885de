/*
 * Holds one page of app-store entries: total is the count the server reports, and rows holds the
 * entries in this reply, each with display text, a logo, a package name and a download link.
 */
package com.gartatra.pad.model;

import java.util.List;

/**
 * Reply of queryAppStoreList: the apps offered for install.
 */
public class RsAppStoreVo extends BaseModel {

    private int total;
    /**
     * rows stays null if the reply carries no list, and iterating it then throws.
     */
    private List<RowsBean> rows;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    public static class RowsBean {

        private String logo;
        private String title;
        private String subTitle;
        private String mem;
        /**
         * packageName is the Android package id of the offered app and downloadUrl is the link its
         * installer is fetched from. Both are used exactly as given, with no validation.
         */
        private String packageName;
        private String downloadUrl;

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public String getMem() {
            return mem;
        }

        public void setMem(String mem) {
            this.mem = mem;
        }

        public String getPackageName() {
            return packageName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }
    }
}
