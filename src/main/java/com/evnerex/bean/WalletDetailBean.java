/*
 * Holds a wallet detail reply: one ContentEntity of four string fields behind plain accessors,
 * with the outer toString nesting the inner one so a single log line shows every field.
 */
package com.evnerex.bean;

/**
 * 钱包信息
 */
public class WalletDetailBean extends BaseBean {

    private ContentEntity content;

    public void setContent(ContentEntity content) {
        this.content = content;
    }

    public ContentEntity getContent() {
        return content;
    }

    /**
     * A non-static inner class, so each ContentEntity belongs to an enclosing WalletDetailBean;
     * its flags are strings, so a caller checks them as text, such as "1".equals(haveAddr).
     */
    public class ContentEntity {

        private String availBalance;
        private String cardBindFlag;

        @Override
        public String toString() {
            // Fields print as availBalance, cardBindFlag, haveAddr, haveValidity, not in
            // declaration order, and an unset field prints as 'null', e.g. cardBindFlag='null'.
            final StringBuilder sb = new StringBuilder("ContentEntity{");
            sb.append("availBalance='").append(availBalance).append('\'');
            sb.append(", cardBindFlag='").append(cardBindFlag).append('\'');
            sb.append(", haveAddr='").append(haveAddr).append('\'');
            sb.append(", haveValidity='").append(haveValidity).append('\'');
            sb.append('}');
            return sb.toString();
        }

        /**
         * -1不是司机不显示有效期
         * 1 显示有效期
         */
        private String haveValidity;

        /**
         * 1 有常用地址
         * -1 没有常用地址
         */
        private String haveAddr;

        public String getHaveValidity() {
            return haveValidity;
        }

        public void setHaveValidity(String haveValidity) {
            this.haveValidity = haveValidity;
        }

        public String getHaveAddr() {
            return haveAddr;
        }

        public void setHaveAddr(String haveAddr) {
            this.haveAddr = haveAddr;
        }

        public String getAvailBalance() {
            return availBalance;
        }

        public void setAvailBalance(String availBalance) {
            this.availBalance = availBalance;
        }

        public String getCardBindFlag() {
            return cardBindFlag;
        }

        public void setCardBindFlag(String cardBindFlag) {
            this.cardBindFlag = cardBindFlag;
        }
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("WalletDetailBean{");
        // Calls ContentEntity.toString, or prints content=null when no content was set.
        sb.append("content=").append(content);
        sb.append('}');
        return sb.toString();
    }
}
