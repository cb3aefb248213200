package com.evnerex.bean;

/**
 * One transaction of a transaction record page. Values are stored and returned as set; the
 * adapter trims them. detailsStats is "Y" for success, "N" for failure.
 */
public class TransactionRecordInfo extends BaseContent {
    private String detailsDate;
    private String detailsFee;
    private String detailsName;
    /**
     * Nothing here goes through StringUtil.safeString, so every getter can return null.
     * "Y".equals(detailsStats) does not throw on null, and null or any other text matches neither
     * "Y" nor "N".
     */
    private String detailsStats;

    public String getDetailsDate() {
        return detailsDate;
    }

    public void setDetailsDate(String detailsDate) {
        this.detailsDate = detailsDate;
    }

    public String getDetailsFee() {
        return detailsFee;
    }

    public void setDetailsFee(String detailsFee) {
        this.detailsFee = detailsFee;
    }

    public String getDetailsName() {
        return detailsName;
    }

    public void setDetailsName(String detailsName) {
        this.detailsName = detailsName;
    }

    public String getDetailsStats() {
        return detailsStats;
    }

    public void setDetailsStats(String detailsStats) {
        this.detailsStats = detailsStats;
    }
}
