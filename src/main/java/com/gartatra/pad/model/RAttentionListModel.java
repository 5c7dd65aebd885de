/*
 * Holds one page of a list reply on top of BaseModel: total is a count and rows holds the entries.
 * Each RowsBean carries ids, a name, a time, and user text and image fields as Strings. Nothing
 * links total to rows.size(), so neither can be used to check the other.
 */
package com.gartatra.pad.model;

import java.util.List;

public class RAttentionListModel extends BaseModel {

    /**
     * A primitive int, so it reads 0 when never set and can't be told apart from a real count of
     * zero.
     */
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


    /**
     * Several fields have two accessor spellings, such as getNId and getnId, or getTTime and
     * gettTime, and each pair reads or writes one shared field.
     */
    public static class RowsBean {

        private String nId;
        private String userId;
        private String nUserId;
        private String nUserName;
        private String tTime;
        private String cId;
        private String userMem;
        private String userImg;

        public String getNId() {
            return nId;
        }

        public void setNId(String nId) {
            this.nId = nId;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getNUserId() {
            return nUserId;
        }

        public String getnId() {
            return nId;
        }

        public void setnId(String nId) {
            this.nId = nId;
        }

        public String getnUserId() {
            return nUserId;
        }

        public void setnUserId(String nUserId) {
            this.nUserId = nUserId;
        }

        public String getnUserName() {
            return nUserName;
        }

        public void setnUserName(String nUserName) {
            this.nUserName = nUserName;
        }

        public String gettTime() {
            return tTime;
        }

        public void settTime(String tTime) {
            this.tTime = tTime;
        }

        /**
         * These are the only accessors for cId. There is no getCId form, so code written against
         * the upper-case naming used for the other fields will not find it.
         */
        public String getcId() {
            return cId;
        }

        public void setcId(String cId) {
            this.cId = cId;
        }


        public void setNUserId(String nUserId) {
            this.nUserId = nUserId;
        }

        public String getNUserName() {
            return nUserName;
        }

        public void setNUserName(String nUserName) {
            this.nUserName = nUserName;
        }

        public String getTTime() {
            return tTime;
        }

        public void setTTime(String tTime) {
            this.tTime = tTime;
        }

        public String getUserMem() {
            return userMem;
        }

        public void setUserMem(String userMem) {
            this.userMem = userMem;
        }

        public String getUserImg() {
            return userImg;
        }

        public void setUserImg(String userImg) {
            this.userImg = userImg;
        }
    }
}
