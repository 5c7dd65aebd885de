/*
 * Holds one page of a list reply on top of BaseModel: total is a count and rows is a list of
 * RowsBean entries, each with dru-prefixed String fields and an int rownum. Nothing ties total to
 * rows.size().
 */
package com.gartatra.pad.model;

import java.util.List;

public class RsDrumOnlineModel extends BaseModel {

    /**
     * An int, so it is 0 until set and a missing count looks the same as zero entries.
     */
    private int total;
    private List<RowsBean> rows;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Returns the stored list itself, which is null until setRows runs, so callers must check for
     * null before iterating.
     */
    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    public static class RowsBean {

        private String druId;
        private String druName;
        /**
         * druNames is a separate field from druName, with its own accessors, so setting one leaves
         * the other unchanged.
         */
        private String druNames;
        private String druUrl;
        private String druAuthor;
        private String druUserName;
        private String druTime;
        /**
         * A primitive int that defaults to 0 when unset; the bean does not check it against the
         * entry's position in rows.
         */
        private int rownum;

        public String getDruId() {
            return druId;
        }

        public void setDruId(String druId) {
            this.druId = druId;
        }

        public String getDruName() {
            return druName;
        }

        public void setDruName(String druName) {
            this.druName = druName;
        }

        public String getDruNames() {
            return druNames;
        }

        public void setDruNames(String druNames) {
            this.druNames = druNames;
        }

        public String getDruUrl() {
            return druUrl;
        }

        public void setDruUrl(String druUrl) {
            this.druUrl = druUrl;
        }

        public String getDruAuthor() {
            return druAuthor;
        }

        public void setDruAuthor(String druAuthor) {
            this.druAuthor = druAuthor;
        }

        public String getDruUserName() {
            return druUserName;
        }

        public void setDruUserName(String druUserName) {
            this.druUserName = druUserName;
        }

        public String getDruTime() {
            return druTime;
        }

        public void setDruTime(String druTime) {
            this.druTime = druTime;
        }

        public int getRownum() {
            return rownum;
        }

        public void setRownum(int rownum) {
            this.rownum = rownum;
        }
    }
}
