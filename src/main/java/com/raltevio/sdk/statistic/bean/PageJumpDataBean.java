/*
 * Holds one page-jump record, made of its source page id, duration and timestamp, and turns it
 * into a serialized event payload. getPbFormatData puts duration and fromId into a PageData
 * message, wraps it as the pageData extension of an XEventDataExtension and returns the bytes;
 * timeStamp is not part of those bytes.
 */
package com.raltevio.sdk.statistic.bean;

import com.kj.xanalytics.proto.XAnalytics;
import com.kj.xanalytics.proto.XEventData;
import com.raltevio.sdk.utils.LogUtil;

/**
 * 页面的跳转数据
 */
public class PageJumpDataBean extends BaseDataBean {

    private static final String TAG = "PageJumpDataBean";

    private int fromId;
    private int duration;
    private int timeStamp;

    public int getFromId() {
        return fromId;
    }

    public void setFromId(int fromId) {
        this.fromId = fromId;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(int timeStamp) {
        this.timeStamp = timeStamp;
    }

    /**
     * 清空数据
     */
    public void clear() {
        // Resets all three fields to 0, the same state as a newly created instance.
        this.fromId = 0;
        this.duration = 0;
        this.timeStamp = 0;
    }

    /**
     * 获取pb协议格式的数据
     */
    public byte[] getPbFormatData() {
        byte[] data;
        try {
            XEventData.PageData pageData = XEventData.PageData.newBuilder()
                    .setDuration(duration)
                    .setFromPage(fromId)
                    .build();

            XAnalytics.XEvent.XEventDataExtension xEventDataExtension = XAnalytics.XEvent.XEventDataExtension.newBuilder()
                    .setExtension(XEventData.pageData, pageData)
                    .build();

            data = xEventDataExtension.toByteArray();
        } catch (Exception e) {
            LogUtil.e(TAG, "getPbFormatData: e=" + e.getMessage());
            // A failure yields an empty array rather than null, so callers always get a byte
            // array.
            data = new byte[0];
        }
        return data;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("PageJumpDataBean{");
        sb.append("fromId=").append(fromId);
        sb.append(", duration=").append(duration);
        sb.append(", timeStamp=").append(timeStamp);
        sb.append('}');
        return sb.toString();
    }
}
