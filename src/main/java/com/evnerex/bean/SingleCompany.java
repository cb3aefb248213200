/*
 * Holds a partner company's number and name. Both getters return the stored value through
 * StringUtil.safeString and then trim, so surrounding whitespace is dropped.
 */
package com.evnerex.bean;

import com.raltevio.sdk.utils.StringUtil;

/**
 * 功能描述：认证的员工属于的公司
 */

public class SingleCompany extends BaseContent {

    private String partnerNo;//合作方编号
    private String name;//合作方名称

    public String getPartnerNo() {
        return StringUtil.safeString(partnerNo).trim();
    }

    /**
     * Package-private setters: code outside com.evnerex.bean can read these values but not set
     * them.
     */
    void setPartnerNo(String partnerNo) {
        this.partnerNo = partnerNo;
    }

    /**
     * Reads the name field; the getter and setter use CooName, while the field and toString use
     * name.
     */
    public String getCooName() {
        return StringUtil.safeString(name).trim();
    }

    void setCooName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        // Prints the raw fields, so untrimmed whitespace shows here even though the getters remove
        // it.
        final StringBuilder sb = new StringBuilder("SingleCompany{");
        sb.append("partnerNo='").append(partnerNo).append('\'');
        sb.append(", name='").append(name).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
