package com.evnerex.bean;

import com.raltevio.sdk.utils.StringUtil;

import java.util.List;

/**
 * The answer to an upload of pictures: where the server stored each, big and small.
 */
public class PhotoBean extends BaseBean {

    /**
     * A JSON array under "content", with one entry per stored picture.
     */
    private List<ContentBean> content;

    /**
     * The list itself, or null when the server sent none.
     */
    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    public static class ContentBean extends BaseContent {
        /**
         * The big and small paths of the same picture. Either reads as "" when the server left it
         * out, while the other may still be set.
         */
        private String bigImgRtnPath;
        private String smallImgRtnPath;

        public String getBigImgRtnPath() {
            return StringUtil.safeString(bigImgRtnPath);
        }

        public void setBigImgRtnPath(String bigImgRtnPath) {
            this.bigImgRtnPath = bigImgRtnPath;
        }

        public String getSmallImgRtnPath() {
            return StringUtil.safeString(smallImgRtnPath);
        }

        public void setSmallImgRtnPath(String smallImgRtnPath) {
            this.smallImgRtnPath = smallImgRtnPath;
        }
    }
}
