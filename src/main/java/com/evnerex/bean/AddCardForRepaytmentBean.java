/*
 * Response for adding a repayment card, with a cardId inside content. Its AddCardContent has the
 * same shape as the one in AddCardBean but is a separate type, so the two content objects cannot
 * be assigned to each other. getContent may return null.
 */
package com.evnerex.bean;

public class AddCardForRepaytmentBean extends BaseBean{

    /**
     * additionalInfo : null
     * content : {"cardId":""}
     * associationId : null
     */

    private AddCardForRepaytmentBean.AddCardContent content;

    public AddCardForRepaytmentBean.AddCardContent getContent() {
        return content;
    }

    void setContent(AddCardForRepaytmentBean.AddCardContent content) {
        this.content = content;
    }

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
