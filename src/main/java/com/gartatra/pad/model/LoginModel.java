/*
 * Holds the user fields that a login or user-info reply nests under data, next to the inherited
 * code and msg, so that a JSON mapper can fill them through the setters.
 */
package com.gartatra.pad.model;

/**
 * Reply of login and queryUserInfo; data stays null when the server refuses.
 */
public class LoginModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Every field is kept as the text that was sent, including attNum and isSet, which are not
     * parsed here. Callers must convert them and allow for null when a key is missing from the
     * reply.
     */
    public static class DataBean {

        private String userId;
        private String username;
        private String name;
        private String attNum;
        private String isSet;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAttNum() {
            return attNum;
        }

        public void setAttNum(String attNum) {
            this.attNum = attNum;
        }

        public String getIsSet() {
            return isSet;
        }

        public void setIsSet(String isSet) {
            this.isSet = isSet;
        }
    }
}
