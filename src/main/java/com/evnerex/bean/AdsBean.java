package com.evnerex.bean;

import java.util.List;

/**
 * 启动广告：content 为广告列表，每条带起止时间和图片地址
 */
public class AdsBean extends BaseBean {

    private List<Content> content;

    /**
     * Returns the stored list itself; null when the answer had none.
     */
    public List<Content> getContent() {
        return content;
    }

    public void setContent(List<Content> content) {
        this.content = content;
    }

    /**
     * One ad. beginDate and cutOffDate are epoch milliseconds; android_pic_url is a JSON object
     * text whose keys name the picture sizes.
     */
    public static class Content extends BaseContent {
        /**
         * beginDate and cutOffDate are primitive longs, so they read 0 when never set.
         */
        private long beginDate;
        private long cutOffDate;
        /**
         * A JSON object held as plain text. It has to be parsed before a size can be picked from
         * it.
         */
        private String android_pic_url;

        public long getBeginDate() {
            return beginDate;
        }

        public void setBeginDate(long beginDate) {
            this.beginDate = beginDate;
        }

        public long getCutOffDate() {
            return cutOffDate;
        }

        public void setCutOffDate(long cutOffDate) {
            this.cutOffDate = cutOffDate;
        }

        public String getAndroid_pic_url() {
            return android_pic_url;
        }

        public void setAndroid_pic_url(String android_pic_url) {
            this.android_pic_url = android_pic_url;
        }
    }
}
