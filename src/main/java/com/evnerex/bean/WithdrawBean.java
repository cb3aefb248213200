package com.evnerex.bean;

import com.raltevio.sdk.utils.StringUtil;

/**
 * 钱包提现: the balance that can be withdrawn and the bank card it goes to.
 */
public class WithdrawBean extends BaseBean {

    private ContentEntity content;

    public ContentEntity getContent() {
        return content;
    }

    public void setContent(ContentEntity content) {
        this.content = content;
    }

    public static class ContentEntity extends BaseContent {
        /**
         * An amount, or the server's mark of maintenance.
         */
        private String availBalance;
        private String cardName;
        /**
         * Kept as text so leading zeros of the card number survive.
         */
        private String cardNo;
        private String cardIcon;

        /**
         * Parse this only after checking that it is a number. The server may send its maintenance
         * mark instead of an amount, and parsing that throws NumberFormatException.
         */
        public String getAvailBalance() {
            return StringUtil.safeString(availBalance);
        }

        public void setAvailBalance(String availBalance) {
            this.availBalance = availBalance;
        }

        public String getCardName() {
            return StringUtil.safeString(cardName);
        }

        public void setCardName(String cardName) {
            this.cardName = cardName;
        }

        public String getCardNo() {
            return StringUtil.safeString(cardNo);
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        public String getCardIcon() {
            return StringUtil.safeString(cardIcon);
        }

        public void setCardIcon(String cardIcon) {
            this.cardIcon = cardIcon;
        }
    }
}
