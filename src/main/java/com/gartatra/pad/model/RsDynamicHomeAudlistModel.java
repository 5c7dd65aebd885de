/*
 * Wraps one DataBean as data on top of BaseModel, and that bean carries two independent lists:
 * homeList of HomeListBean entries and audList of AudListBean entries. All three nested types are
 * static, so each can be created on its own, as in new
 * RsDynamicHomeAudlistModel.DataBean.HomeListBean(). No method computes or checks anything, and
 * each accessor reads or writes one field. Reaching a list takes two calls, getData() and then
 * getHomeList() or getAudList(), and either call may return null.
 */
package com.gartatra.pad.model;

import java.util.List;

public class RsDynamicHomeAudlistModel extends BaseModel {

    /**
     * Null until setData runs, so getData().getHomeList() throws NullPointerException when data
     * was never set; check data before reaching into it.
     */
    private DataBean data;


    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * homeList and audList are filled and read separately. Nothing requires them to have equal
         * sizes or matching entries, and either may be null or empty while the other holds items.
         */
        private List<HomeListBean> homeList;
        private List<AudListBean> audList;

        public List<HomeListBean> getHomeList() {
            return homeList;
        }

        public void setHomeList(List<HomeListBean> homeList) {
            this.homeList = homeList;
        }

        public List<AudListBean> getAudList() {
            return audList;
        }

        public void setAudList(List<AudListBean> audList) {
            this.audList = audList;
        }

        public static class HomeListBean {

            private String hId;
            private String publicTime;
            private String hText;
            private String hVideoUrl;
            /**
             * hLabel and hLabelName are separate Strings, as are category and categoryName.
             * Setting one of a pair does not update the other, so both must be set together
             * wherever they have to agree.
             */
            private String hLabel;
            private String hTitle;
            private String hLabelName;
            private String category;
            private String hImgUrl;
            private String userId;
            private String categoryName;

            /**
             * The accessors use upper-case forms such as getHId and setHText for the h-prefixed
             * fields, with no lower-case twins.
             */
            public String getHId() {
                return hId;
            }

            public void setHId(String hId) {
                this.hId = hId;
            }

            public String getPublicTime() {
                return publicTime;
            }

            public void setPublicTime(String publicTime) {
                this.publicTime = publicTime;
            }

            public String getHText() {
                return hText;
            }

            public void setHText(String hText) {
                this.hText = hText;
            }

            public String getHVideoUrl() {
                return hVideoUrl;
            }

            public void setHVideoUrl(String hVideoUrl) {
                this.hVideoUrl = hVideoUrl;
            }

            public String getHLabel() {
                return hLabel;
            }

            public void setHLabel(String hLabel) {
                this.hLabel = hLabel;
            }

            public String getHTitle() {
                return hTitle;
            }

            public void setHTitle(String hTitle) {
                this.hTitle = hTitle;
            }

            public String getHLabelName() {
                return hLabelName;
            }

            public void setHLabelName(String hLabelName) {
                this.hLabelName = hLabelName;
            }

            public String getCategory() {
                return category;
            }

            public void setCategory(String category) {
                this.category = category;
            }

            public String getHImgUrl() {
                return hImgUrl;
            }

            public void setHImgUrl(String hImgUrl) {
                this.hImgUrl = hImgUrl;
            }

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getCategoryName() {
                return categoryName;
            }

            public void setCategoryName(String categoryName) {
                this.categoryName = categoryName;
            }
        }

        public static class AudListBean {

            /**
             * Field names keep underscores and the accessors copy them, as in getAu_id and
             * setUploader_time, so renaming a field means renaming its accessor pair too.
             */
            private String au_id;
            private String au_name;
            /**
             * au_url and au_url_encry are two distinct Strings with separate accessors. Nothing
             * here derives one from the other, so each must be set on its own.
             */
            private String au_url;
            private String au_url_encry;
            private String uploader;
            /**
             * uploader_time is a String, and no parsing or format check happens here.
             */
            private String uploader_time;
            private String au_status;
            /**
             * au_style and au_style_name are separate fields, and the bean keeps no link between
             * them.
             */
            private String au_style;
            private String au_style_name;

            public String getAu_style() {
                return au_style;
            }

            public void setAu_style(String au_style) {
                this.au_style = au_style;
            }

            public String getAu_url_encry() {
                return au_url_encry;
            }

            public void setAu_url_encry(String au_url_encry) {
                this.au_url_encry = au_url_encry;
            }

            public String getUploader() {
                return uploader;
            }

            public void setUploader(String uploader) {
                this.uploader = uploader;
            }

            public String getAu_name() {
                return au_name;
            }

            public void setAu_name(String au_name) {
                this.au_name = au_name;
            }

            public String getAu_url() {
                return au_url;
            }

            public void setAu_url(String au_url) {
                this.au_url = au_url;
            }

            public String getAu_status() {
                return au_status;
            }

            public void setAu_status(String au_status) {
                this.au_status = au_status;
            }

            public String getAu_id() {
                return au_id;
            }

            public void setAu_id(String au_id) {
                this.au_id = au_id;
            }

            public String getUploader_time() {
                return uploader_time;
            }

            public void setUploader_time(String uploader_time) {
                this.uploader_time = uploader_time;
            }

            public String getAu_style_name() {
                return au_style_name;
            }

            public void setAu_style_name(String au_style_name) {
                this.au_style_name = au_style_name;
            }
        }
    }
}
