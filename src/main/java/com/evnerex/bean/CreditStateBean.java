/*
 * Wraps a response whose content carries an isExist string. getIsExist returns it trimmed, or an
 * empty string when content is null.
 */
package com.evnerex.bean;

import com.raltevio.sdk.utils.StringUtil;

public class CreditStateBean extends BaseBean {

    private CreditStateContent content;

    public CreditStateContent getContent() {
        return content;
    }

    void setContent(CreditStateContent content) {
        this.content = content;
    }

    public String getIsExist() {
        String isExist = "";
        if (content != null) {
            isExist = StringUtil.safeString(content.getIsExist()).trim();
        }

        return isExist;
    }
}
