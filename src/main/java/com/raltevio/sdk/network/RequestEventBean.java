package com.raltevio.sdk.network;

/**
 * 一次请求结束时的统计数据：事件id、结果码、消息与耗时（毫秒）
 */
public class RequestEventBean {

    /**
     * Duration is in milliseconds and held in an int, so it covers at most 2,147,483,647 ms, about
     * 24.8 days.
     */
    private int eventId;
    private int code;
    private String message;
    private int duration;

    public int getEventId() {
        return eventId;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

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
