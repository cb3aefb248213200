package com.raltevio.sdk.statistic.bean;

/**
 * 事件信息（事件表的一行）；update为true时改写同一页面的已有记录
 */
public class EventInfoBean extends BaseInfoBean {

    private long id;
    private long userId;
    private int eventId;
    /**
     * The array is held by reference. The getter and setter share it with the caller, so later
     * writes to it show here.
     */
    private byte[] data;
    private int timeStamp;
    /**
     * Defaults to false, so an existing record is rewritten only when this is set.
     */
    private boolean update;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getEventId() {
        return eventId;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public int getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(int timeStamp) {
        this.timeStamp = timeStamp;
    }

    public boolean isUpdate() {
        return update;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }
}
