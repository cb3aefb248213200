/*
 * Holds the bank card binding response as a nested content object and exposes its five fields
 * through public getters. Each getter reads content only when it is present, passes the value
 * through StringUtil.safeString and trims the result; with no content it returns "". The content
 * accessors and the inner class are package-private, so code outside this package sees only the
 * trimmed strings.
 */
package com.evnerex.bean;

import com.raltevio.sdk.utils.StringUtil;

/**
 * @Description: 手机银行卡绑定接口
 */

public class AddBankInfoBean extends BaseBean {

    private AddBankContent content;

    AddBankContent getContent() {
        return content;
    }

    void setContent(AddBankContent content) {
        this.content = content;
    }

    /**
     * Example: a stored cardholder of "  abc  " comes back as "abc", and a null content yields ""
     * without calling StringUtil.
     */
    public String getCardholder() {
        String cardholder = "";
        if (content != null) {
            cardholder = StringUtil.safeString(content.getCardholder()).trim();
        }
        return cardholder;
    }

    /**
     * Same path as getCardholder; trim removes spaces around the card number but keeps any spaces
     * inside it.
     */
    public String getBankCard() {
        String bankCard = "";
        if (content != null) {
            bankCard = StringUtil.safeString(content.getBankCard()).trim();
        }
        return bankCard;
    }

    public String getBankCode() {
        String bankCode = "";
        if (content != null) {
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

    public String getMobile() {
        String mobile = "";
        if (content != null) {
            mobile = StringUtil.safeString(content.getMobile()).trim();
        }
        return mobile;
    }

    /**
     * Non-static inner class, so every instance is tied to an enclosing AddBankInfoBean.
     */
    class AddBankContent extends BaseContent {

        private String cardholder;
        private String bankCard;
        private String bankCode;
        private String bankName;
        private String mobile;

        String getCardholder() {
            return cardholder;
        }

        void setCardholder(String cardholder) {
            this.cardholder = cardholder;
        }

        String getBankCard() {
            return bankCard;
        }

        void setBankCard(String bankCard) {
            this.bankCard = bankCard;
        }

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

        String getMobile() {
            return mobile;
        }

        void setMobile(String mobile) {
            this.mobile = mobile;
        }

        /**
         * The output is labelled AddBankInfoBean although it prints only these five content
         * fields, untrimmed; a null field prints as null.
         */
        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("AddBankInfoBean{");
            sb.append("cardholder='").append(cardholder).append('\'');
            sb.append(", bankCard='").append(bankCard).append('\'');
            sb.append(", bankCode='").append(bankCode).append('\'');
            sb.append(", bankName='").append(bankName).append('\'');
            sb.append(", mobile='").append(mobile).append('\'');
            sb.append('}');
            return sb.toString();
        }
    }
}
