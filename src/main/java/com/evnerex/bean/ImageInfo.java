package com.evnerex.bean;

import com.raltevio.sdk.utils.StringUtil;

/**
 * One picture of a waybill, as the server stores it: a big image and its thumbnail.
 */
public class ImageInfo extends BaseContent {
    /**
     * Both are stored raw. The getters pass them through safeString on every read.
     */
    private String bigImg;
    private String smallImg;

    public String getBigImg() {
        return StringUtil.safeString(bigImg);
    }

    public void setBigImg(String bigImg) {
        this.bigImg = bigImg;
    }

    public String getSmallImg() {
        return StringUtil.safeString(smallImg);
    }

    public void setSmallImg(String smallImg) {
        this.smallImg = smallImg;
    }
}
