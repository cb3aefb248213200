/*
 * Wraps a response whose content says whether a bank card is bound. getIsBindBank returns that
 * value trimmed, or an empty string when content is null.
 */
package com.evnerex.bean;

import com.raltevio.sdk.utils.StringUtil;

public class IsBindBankBean extends BaseBean {

    private IsBindBankContent content;

    public IsBindBankContent getContent() {
        return content;
    }

    void setContent(IsBindBankContent content) {
        this.content = content;
    }

    /**
     * Reads the content's isBindCard field; the value goes through StringUtil.safeString before
     * trim is applied.
     */
    public String getIsBindBank() {
        String isBindCard = "";
        if (content != null) {
            isBindCard = StringUtil.safeString(content.getIsBindCard()).trim();
        }

        return isBindCard;
    }

    /**
     * Inner, non-static class, so each instance belongs to an enclosing IsBindBankBean. Unlike the
     * other content types here, it does not extend BaseContent.
     */
    public class IsBindBankContent {
        private String isBindCard;

        public String getIsBindCard() {
            return isBindCard;
        }

        public void setIsBindCard(String isBindCard) {
            this.isBindCard = isBindCard;
        }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("IsBindBankContent{");
            sb.append("isBindCard='").append(isBindCard).append('\'');
            sb.append('}');
            return sb.toString();
        }
    }
}
