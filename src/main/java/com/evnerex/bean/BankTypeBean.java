package com.evnerex.bean;

import com.raltevio.sdk.utils.StringUtil;

/**
 * @Description: 根据卡号查询的银行类型
 */
public class BankTypeBean extends BaseBean {

    private BankTypeContent content;

    /**
     * Package-private, so code outside this package reads the bank through the trimmed getters
     * below.
     */
    BankTypeContent getContent() {
        return content;
    }

    void setContent(BankTypeContent content) {
        this.content = content;
    }

    /**
     * Both getters return "" when content is absent, and otherwise the field passed through
     * safeString and trimmed.
     */
    public String getBankCode() {
        String bankCode = "";
        if (content != null) {
            // Surrounding spaces are dropped: " abc " gives "abc". The stored content field is
            // left untouched.
            bankCode = StringUtil.safeString(content.getBankCode()).trim();
        }
        return bankCode;
    }

    public String getBankName() {
        String bankName = "";
        if (content != null) {
            bankName = StringUtil.safeString(content.getBankName()).trim();
        }
        return bankName;
    }

    /**
     * Package-private, so it is visible only inside the bean package.
     */
    static class BankTypeContent extends BaseContent {
        private String bankCode;
        private String bankName;

        String getBankCode() {
            return bankCode;
        }

        void setBankCode(String bankCode) {
            this.bankCode = bankCode;
        }

        String getBankName() {
            return bankName;
        }

        void setBankName(String bankName) {
            this.bankName = bankName;
        }
    }
}
