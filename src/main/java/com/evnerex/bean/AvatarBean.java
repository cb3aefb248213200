/*
 * Carries the avatar response: a nested content with one big and one small image value. The public
 * image getters read content only when it is present, pass the value through StringUtil.safeString
 * and trim it, and otherwise return "". getContent also exposes the raw content object.
 */
package com.evnerex.bean;

import com.raltevio.sdk.utils.StringUtil;

/**
 * @Description: 用户头像API
 */

public class AvatarBean extends BaseBean{

    private AvatarContent content;

    public AvatarContent getContent() {
        return content;
    }

    public void setContent(AvatarContent content) {
        this.content = content;
    }

    public String getBigImg() {
        String bigImg = "";
        if (content != null) {
            bigImg = StringUtil.safeString(content.getBigImg()).trim();
        }
        return bigImg;
    }

    public String getSmallImg() {
        String smallImg = "";
        if (content != null) {
            smallImg = StringUtil.safeString(content.getSmallImg()).trim();
        }
        return smallImg;
    }

    /**
     * Non-static and package-private, so code outside this package reaches the image values only
     * through the trimming getters.
     */
    class AvatarContent extends BaseContent {

        private String bigImg;
        private String smallImg;

        String getBigImg() {
            return bigImg;
        }

        void setBigImg(String bigImg) {
            this.bigImg = bigImg;
        }

        String getSmallImg() {
            return smallImg;
        }

        void setSmallImg(String smallImg) {
            this.smallImg = smallImg;
        }
    }
}
