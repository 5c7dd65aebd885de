/*
 * Wraps a single DataBean as data on top of BaseModel. The bean holds eq-prefixed String fields,
 * an Object eqKeys, an opera String and a status value kept in statusX.
 */
package com.gartatra.pad.model;

import com.google.gson.annotations.SerializedName;

/**
 * 描述:授权实体类
 */
public class RsAuthModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String eqKey;
        private String eqMac;
        private String eqType;
        private String eqTypeName;
        private String eqTime;
        /**
         * Typed Object, so any value can be stored, and callers must check its runtime type before
         * casting.
         */
        private Object eqKeys;
        /**
         * The annotation makes Gson map the JSON key "status" to statusX in both directions.
         * Renaming the field keeps that mapping, but removing the annotation makes Gson look for a
         * "statusX" key instead.
         */
        @SerializedName("status")
        private String statusX;
        private String opera;

        public String getOpera() {
            return opera;
        }

        public void setOpera(String opera) {
            this.opera = opera;
        }

        public String getEqKey() {
            return eqKey;
        }

        public void setEqKey(String eqKey) {
            this.eqKey = eqKey;
        }

        public String getEqMac() {
            return eqMac;
        }

        public void setEqMac(String eqMac) {
            this.eqMac = eqMac;
        }

        public String getEqType() {
            return eqType;
        }

        public void setEqType(String eqType) {
            this.eqType = eqType;
        }

        public String getEqTypeName() {
            return eqTypeName;
        }

        public void setEqTypeName(String eqTypeName) {
            this.eqTypeName = eqTypeName;
        }

        public String getEqTime() {
            return eqTime;
        }

        public void setEqTime(String eqTime) {
            this.eqTime = eqTime;
        }

        public Object getEqKeys() {
            return eqKeys;
        }

        public void setEqKeys(Object eqKeys) {
            this.eqKeys = eqKeys;
        }

        public String getStatusX() {
            return statusX;
        }

        public void setStatusX(String statusX) {
            this.statusX = statusX;
        }
    }
}
