/*
 * Carries a list of DataBean entries as data on top of BaseModel, and both the wrapper and the
 * entries are marked Serializable. Each entry holds ids, urls, a title, a time and type fields as
 * Strings, plus aMem and aSort typed as Object.
 */
package com.gartatra.pad.model;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of this wrapper also writes the data list and each DataBean in it, so the
 * list assigned to data must be a Serializable implementation.
 */
public class RsAdListModel extends BaseModel implements Serializable{

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable{

        private String aId;
        private String aFileUrl;
        private String aJumpUrl;
        /**
         * aMem and aSort are declared Object and accept any value. Serializing a DataBean throws
         * NotSerializableException if either holds a non-Serializable object, and readers must
         * check the runtime type before casting.
         */
        private Object aMem;
        private Object aSort;
        private String aTitle;
        private String aTime;
        private String aType;
        private String userId;
        private String aTypeId;

        /**
         * These are the lower-case getaX/setaX accessors. Most have upper-case getAX/setAX twins
         * further down that read and write the same fields, but aType and aTypeId have only the
         * lower-case form.
         */
        public String getaId() {
            return aId;
        }

        public void setaId(String aId) {
            this.aId = aId;
        }

        public String getaFileUrl() {
            return aFileUrl;
        }

        public void setaFileUrl(String aFileUrl) {
            this.aFileUrl = aFileUrl;
        }

        public String getaJumpUrl() {
            return aJumpUrl;
        }

        public void setaJumpUrl(String aJumpUrl) {
            this.aJumpUrl = aJumpUrl;
        }

        public Object getaMem() {
            return aMem;
        }

        public void setaMem(Object aMem) {
            this.aMem = aMem;
        }

        public Object getaSort() {
            return aSort;
        }

        public void setaSort(Object aSort) {
            this.aSort = aSort;
        }

        public String getaTitle() {
            return aTitle;
        }

        public void setaTitle(String aTitle) {
            this.aTitle = aTitle;
        }

        public String getaTime() {
            return aTime;
        }

        public void setaTime(String aTime) {
            this.aTime = aTime;
        }

        public String getaType() {
            return aType;
        }

        public void setaType(String aType) {
            this.aType = aType;
        }

        public String getaTypeId() {
            return aTypeId;
        }

        public void setaTypeId(String aTypeId) {
            this.aTypeId = aTypeId;
        }

        /**
         * These upper-case twins share their fields with the accessors above, so calling setAId
         * and then getaId returns the same value.
         */
        public String getAId() {
            return aId;
        }

        public void setAId(String aId) {
            this.aId = aId;
        }

        public String getAFileUrl() {
            return aFileUrl;
        }

        public void setAFileUrl(String aFileUrl) {
            this.aFileUrl = aFileUrl;
        }

        public String getAJumpUrl() {
            return aJumpUrl;
        }

        public void setAJumpUrl(String aJumpUrl) {
            this.aJumpUrl = aJumpUrl;
        }

        public Object getAMem() {
            return aMem;
        }

        public void setAMem(Object aMem) {
            this.aMem = aMem;
        }

        public Object getASort() {
            return aSort;
        }

        public void setASort(Object aSort) {
            this.aSort = aSort;
        }

        public String getATitle() {
            return aTitle;
        }

        public void setATitle(String aTitle) {
            this.aTitle = aTitle;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getATime() {
            return aTime;
        }

        public void setATime(String aTime) {
            this.aTime = aTime;
        }
    }
}
