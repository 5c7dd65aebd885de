/*
 * Wraps one DataBean as data on top of BaseModel. The bean mixes String fields, an Object eqKeys
 * and a long nowDate, and neither class derives any value, so every getter returns exactly what
 * was last set.
 */
package com.gartatra.pad.model;

public class RsDeviceUseModel extends BaseModel{

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Each of the thirteen fields has exactly one getter and one setter.
     */
    public static class DataBean {

        private String eqKey;
        private String eqMac;
        private String eqType;
        private String eqTypeName;
        private String eqTime;
        /**
         * Typed Object, so callers must check its runtime type before casting.
         */
        private Object eqKeys;
        private String status;
        private String coopId;
        private String coopName;
        /**
         * expitTime is a String while nowDate is a long, and the bean never compares them. Any
         * check between the two must first parse expitTime into a comparable form.
         */
        private String expitTime;
        /**
         * A primitive long, so it reads 0 rather than null when never set, and callers can't tell
         * a missing value from an actual 0.
         */
        private long nowDate;
        /**
         * isExp and isPayShow are raw Strings that are never parsed here. They are null when
         * unset, so equality checks should put the literal first or test for null.
         */
        private String isExp;
        private String isPayShow;

        public String getIsPayShow() {
            return isPayShow;
        }

        public void setIsPayShow(String isPayShow) {
            this.isPayShow = isPayShow;
        }

        public String getIsExp() {
            return isExp;
        }

        public void setIsExp(String isExp) {
            this.isExp = isExp;
        }

        public long getNowDate() {
            return nowDate;
        }

        public void setNowDate(long nowDate) {
            this.nowDate = nowDate;
        }

        public String getExpitTime() {
            return expitTime;
        }

        public void setExpitTime(String expitTime) {
            this.expitTime = expitTime;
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

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getCoopId() {
            return coopId;
        }

        public void setCoopId(String coopId) {
            this.coopId = coopId;
        }

        public String getCoopName() {
            return coopName;
        }

        public void setCoopName(String coopName) {
            this.coopName = coopName;
        }
    }
}
