package com.evnerex.bean;

import java.util.List;

/**
 * The notices (公告) in force. NoticeHandler keeps them in NoticeDAO and shows the first.
 */
public class NoticeBean extends BaseBean {

    /**
     * Content is a list here, not an object as in most beans, so Gson expects a JSON array under
     * "content".
     */
    private List<NoticeInfo> content;

    /**
     * The list itself, or null when the server sent none.
     */
    public List<NoticeInfo> getContent() {
        return content;
    }

    public void setContent(List<NoticeInfo> content) {
        this.content = content;
    }

    /**
     * One notice, the same fields as a row of NoticeDAO's table, all text as stored.
     */
    public static class NoticeInfo extends BaseContent {
        private String id;
        /**
         * The notice's body text. It shares its name with the outer list field but lives in
         * another class, so the two do not clash.
         */
        private String content;
        /**
         * The three dates stay text as stored, and this class fixes no format, so parsing them
         * needs the server's format.
         */
        private String beginDate;
        private String cutOffDate;
        private String releaseDate;
        private String type;
        private String url;
        private String title;

        /**
         * Unlike most beans here, these getters return the raw field with no safeString, so every
         * one of them can be null.
         */
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getBeginDate() {
            return beginDate;
        }

        public void setBeginDate(String beginDate) {
            this.beginDate = beginDate;
        }

        public String getCutOffDate() {
            return cutOffDate;
        }

        public void setCutOffDate(String cutOffDate) {
            this.cutOffDate = cutOffDate;
        }

        public String getReleaseDate() {
            return releaseDate;
        }

        public void setReleaseDate(String releaseDate) {
            this.releaseDate = releaseDate;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * null when the notice has no detail page.
         */
        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
