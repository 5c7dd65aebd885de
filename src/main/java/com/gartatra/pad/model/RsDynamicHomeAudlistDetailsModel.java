/*
 * Nests the list under data: data names the audition list by auId and auName, and dynList holds
 * one entry per dynamic score with its id, name and link. Callers go through data and then
 * dynList, and either one stays null when the reply lacks it, so each needs a null check.
 */
package com.gartatra.pad.model;

import java.util.List;

/**
 * Reply of an audition list's details: the dynamic scores that belong to it.
 */
public class RsDynamicHomeAudlistDetailsModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String auId;
        private String auName;
        private List<DynListBean> dynList;

        public String getAuId() {
            return auId;
        }

        public void setAuId(String auId) {
            this.auId = auId;
        }

        public String getAuName() {
            return auName;
        }

        public void setAuName(String auName) {
            this.auName = auName;
        }

        public List<DynListBean> getDynList() {
            return dynList;
        }

        public void setDynList(List<DynListBean> dynList) {
            this.dynList = dynList;
        }

        public static class DynListBean {

            /**
             * specId is the same id that a favourites row carries in collTypeId when collType is
             * "2", so the two can be matched as text.
             */
            private String specId;
            private String specName;
            private String specUrl;

            public String getSpecId() {
                return specId;
            }

            public void setSpecId(String specId) {
                this.specId = specId;
            }

            public String getSpecName() {
                return specName;
            }

            public void setSpecName(String specName) {
                this.specName = specName;
            }

            public String getSpecUrl() {
                return specUrl;
            }

            public void setSpecUrl(String specUrl) {
                this.specUrl = specUrl;
            }
        }
    }
}
