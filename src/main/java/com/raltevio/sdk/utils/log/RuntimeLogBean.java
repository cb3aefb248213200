package com.raltevio.sdk.utils.log;

/**
 * 一条运行时日志：级别、App版本号、内容与时间（毫秒）
 */
class RuntimeLogBean {

    private String level;
    /**
     * A long, unlike the int version in LogRuleBean.
     */
    private long version;
    private String message;
    /**
     * Milliseconds since 1970.
     */
    private long date;

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }
}
