/*
 * Holds the same wallet reply shape as WalletDetailBean, with its own ContentEntity of four string
 * fields behind plain accessors. The two ContentEntity types are unrelated classes, so one cannot
 * be assigned to the other without copying each field.
 */
package com.evnerex.bean;

/**
 * 钱包信息
 */
public class WalletDetailNetBean extends BaseBean {

    private ContentEntity content;

    public void setContent(ContentEntity content) {
        this.content = content;
    }

    public ContentEntity getContent() {
        return content;
    }

    /**
     * A non-static inner class, so each instance belongs to an enclosing WalletDetailNetBean.
     */
    public class ContentEntity {

        private String availBalance;
        private String cardBindFlag;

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

        @Override
        public String toString() {
            // Prints the same four fields in the same order as WalletDetailBean's ContentEntity.
            // This outer class has no toString of its own, so printing it uses the inherited one.
            final StringBuilder sb = new StringBuilder("ContentEntity{");
            sb.append("availBalance='").append(availBalance).append('\'');
            sb.append(", cardBindFlag='").append(cardBindFlag).append('\'');
            sb.append(", haveAddr='").append(haveAddr).append('\'');
            sb.append(", haveValidity='").append(haveValidity).append('\'');
            sb.append('}');
            return sb.toString();
        }
    }

}
