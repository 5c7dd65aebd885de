/*
 * Maps a page of the user's favourites: total is the count the server reports and rows holds the
 * entries. Each entry names what was saved by its kind, its id, a display name and an image. All
 * fields are text, and nothing is parsed or checked here.
 */
package com.gartatra.pad.model;

import java.util.List;

/**
 * Reply of collect/list. collType "2" is a dynamic score whose specId is collTypeId.
 */
public class RsCollectModel extends BaseModel {

    private int total;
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

        private String collId;
        /**
         * collType is compared as text, so read collTypeId as a dynamic score's specId only after
         * checking that collType equals "2".
         */
        private String collType;
        private String collTypeId;
        private String collName;
        private String collUser;
        /**
         * collTime is the server's text and is not parsed, so order by it only if all values share
         * one format.
         */
        private String collTime;
        private String collImg;

        public String getCollId() {
            return collId;
        }

        public void setCollId(String collId) {
            this.collId = collId;
        }

        public String getCollType() {
            return collType;
        }

        public void setCollType(String collType) {
            this.collType = collType;
        }

        public String getCollTypeId() {
            return collTypeId;
        }

        public void setCollTypeId(String collTypeId) {
            this.collTypeId = collTypeId;
        }

        public String getCollName() {
            return collName;
        }

        public void setCollName(String collName) {
            this.collName = collName;
        }

        public String getCollUser() {
            return collUser;
        }

        public void setCollUser(String collUser) {
            this.collUser = collUser;
        }

        public String getCollTime() {
            return collTime;
        }

        public void setCollTime(String collTime) {
            this.collTime = collTime;
        }

        public String getCollImg() {
            return collImg;
        }

        public void setCollImg(String collImg) {
            this.collImg = collImg;
        }
    }
}
