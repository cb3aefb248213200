/*
 * Wraps a response whose content is a single CooCompany and exposes its partner number and name as
 * trimmed strings. Both getters return an empty string when content is null, and the content
 * accessors are package-private.
 */
package com.evnerex.bean;

import com.evnerex.data.CooCompany;
import com.raltevio.sdk.utils.StringUtil;

public class MatchCooCompanyBean extends BaseBean{
    private CooCompany content;

    CooCompany getContent() {
        return content;
    }

    void setContent(CooCompany content) {
        this.content = content;
    }

    public String getPartnerNo() {
        String partnerNo = "";
        if (content != null) {
            partnerNo = StringUtil.safeTrimString(content.getPartnerNo());
        }

        return partnerNo;
    }

    public String getPartnerName() {
        String partnerName = "";
        if (content != null) {
            partnerName = StringUtil.safeTrimString(content.getPartnerName());
        }

        return partnerName;
    }
}
