package com.raltevio.sdk.statistic.bean;

/**
 * 分享事件数据
 */
public class ShareDataBean extends BaseDataBean {

    /**
     * All three fields start null. Nothing here limits status or platform to a fixed set of
     * values.
     */
    private String platform;
    private String content;
    private String status;

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
