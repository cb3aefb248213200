package com.evnerex.data;

import java.io.Serializable;

/**
 * 匹配到的合作公司：编号和名称（MatchCooCompanyBean 的 content）
 */
public class CooCompany implements Serializable {

    /**
     * Keep this fixed while the fields stay compatible, so instances serialized earlier still read
     * back.
     */
    private static final long serialVersionUID = 1L;

    private String partnerNo;
    private String partnerName;

    public String getPartnerNo() {
        return partnerNo;
    }

    public void setPartnerNo(String partnerNo) {
        this.partnerNo = partnerNo;
    }

    public String getPartnerName() {
        return partnerName;
    }

    public void setPartnerName(String partnerName) {
        this.partnerName = partnerName;
    }
}
