package com.raltevio.sdk.statistic.bean;

/**
 * 网络请求事件数据：结果码、消息与耗时（毫秒）
 */
public class NetworkDataBean extends BaseDataBean {

    private int code;
    private String message;
    /**
     * Milliseconds in an int, the same range as RequestEventBean's duration.
     */
    private int duration;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
