package com.raltevio.sdk.statistic.bean;

/**
 * 设备信息（设备表的一行）；flag为N未上报，Y已上报
 */
public class DeviceInfoBean extends BaseInfoBean {

    private long id;
    private String userName;
    private String brand;
    private String systemVersion;
    private String appVersion;
    /**
     * A new bean starts as not reported ("N"). The setter takes any string, so callers must keep
     * to "N" and "Y".
     */
    private String flag = "N";
    /**
     * An int, unlike the long id, so the time value must fit in 32 bits.
     */
    private int timeStamp;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public int getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(int timeStamp) {
        this.timeStamp = timeStamp;
    }
}
