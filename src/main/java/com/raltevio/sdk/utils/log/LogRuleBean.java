package com.raltevio.sdk.utils.log;

/**
 * 日志规则：由服务端下发的规则数值解出的平台、应用ID、日志级别与版本
 */
class LogRuleBean {

    /**
     * All four values are 0 until set.
     */
    private int platform;
    private int id;
    private int level;
    private int version;

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    @Override
    public String toString() {
        // For the log only.
        return "LogRuleBean{platform=" + platform + ", id=" + id + ", level=" + level
                + ", version=" + version + '}';
    }
}
