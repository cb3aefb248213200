/*
 * Bank card binding response whose content carries only the issued cardId. getContent returns the
 * content object directly, so callers check it for null before calling getCardId, which returns
 * the raw, untrimmed value.
 */
package com.evnerex.bean;

/**
 * @Description: 银行卡绑定接口
 */

public class AddCardBean extends BaseBean {

    /**
     * additionalInfo : null
     * content : {"cardId":""}
     * associationId : null
     */

    private AddCardContent content;

    public AddCardContent getContent() {
        return content;
    }

    void setContent(AddCardContent content) {
        this.content = content;
    }

    /**
     * Public but non-static, so every instance needs an enclosing AddCardBean.
     */
    public class AddCardContent extends BaseContent {

        private String cardId;

        public String getCardId() {
            return cardId;
        }

        void setCardId(String cardId) {
            this.cardId = cardId;
        }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("AddCardContent{");
            sb.append("cardId='").append(cardId).append('\'');
            sb.append('}');
            return sb.toString();
        }
    }
}
