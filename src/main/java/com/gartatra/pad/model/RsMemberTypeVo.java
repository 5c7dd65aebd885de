/*
 * Gives the membership options as a list under data, each with a key, a value and a name, all as
 * text.
 */
package com.gartatra.pad.model;

import java.util.List;

/**
 * Membership types from querySysSetting: key is sent as bType, value is the price, name the label.
 */
public class RsMemberTypeVo extends BaseModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String key;
        /**
         * value is the price as text, so parse it before any arithmetic and expect null or a
         * malformed string if the server sends one.
         */
        private String value;
        private String name;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
