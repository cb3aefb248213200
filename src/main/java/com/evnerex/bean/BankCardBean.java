package com.evnerex.bean;

/**
 * 我的银行卡：贷款卡（newCard）、旧卡（oldCard）和还款卡（repaymentCard）
 */
public class BankCardBean extends BaseBean {

    /**
     * Null until set. Check it before reading any card.
     */
    private BankCardContent content;

    public BankCardContent getContent() {
        return content;
    }

    public void setContent(BankCardContent content) {
        this.content = content;
    }

    /**
     * Each card is null when the answer does not hold it.
     */
    public static class BankCardContent extends BaseContent {
        /**
         * The getters below return the stored card objects themselves, so edits to a returned card
         * change this bean.
         */
        private NewCardInfo newCard;
        private OldCardInfo oldCard;
        private RepaymentCard repaymentCard;

        public NewCardInfo getNewCard() {
            return newCard;
        }

        public void setNewCard(NewCardInfo newCard) {
            this.newCard = newCard;
        }

        public OldCardInfo getOldCard() {
            return oldCard;
        }

        public void setOldCard(OldCardInfo oldCard) {
            this.oldCard = oldCard;
        }

        public RepaymentCard getRepaymentCard() {
            return repaymentCard;
        }

        public void setRepaymentCard(RepaymentCard repaymentCard) {
            this.repaymentCard = repaymentCard;
        }
    }

    /**
     * 贷款卡。Serializable through BaseContent, so screens hand it on in an Intent.
     */
    public static class NewCardInfo extends BaseContent {
        /**
         * The card number is kept as text, so leading zeros survive and no numeric range applies.
         */
        private String cardNo;//卡号
        private String cardName;//银行名称
        private String cardIcon;//银行图标地址
        private String name;//持卡人
        private String mobile;//预留手机号

        public String getCardNo() {
            return cardNo;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        public String getCardName() {
            return cardName;
        }

        public void setCardName(String cardName) {
            this.cardName = cardName;
        }

        public String getCardIcon() {
            return cardIcon;
        }

        public void setCardIcon(String cardIcon) {
            this.cardIcon = cardIcon;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }
    }

    /**
     * 更换前的卡
     */
    public static class OldCardInfo extends BaseContent {
        /**
         * Holds only the number and phone. Unlike NewCardInfo, it has no bank name, icon or
         * holder.
         */
        private String cardNo;
        private String mobile;

        public String getCardNo() {
            return cardNo;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }
    }

    /**
     * 还款卡。isBind and canUnBindCard are false when the answer leaves them out.
     */
    public static class RepaymentCard extends BaseContent {
        /**
         * Only the repayment card has a cardId. The other two cards are known by cardNo.
         */
        private String cardId;
        private String cardNo;
        private String cardName;
        private String cardIcon;
        /**
         * isBind and canUnBindCard are set separately. Nothing here makes canUnBindCard follow
         * isBind.
         */
        private boolean isBind;//是否已绑定
        private boolean canUnBindCard;//是否可解绑

        public String getCardId() {
            return cardId;
        }

        public void setCardId(String cardId) {
            this.cardId = cardId;
        }

        public String getCardNo() {
            return cardNo;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        public String getCardName() {
            return cardName;
        }

        public void setCardName(String cardName) {
            this.cardName = cardName;
        }

        public String getCardIcon() {
            return cardIcon;
        }

        public void setCardIcon(String cardIcon) {
            this.cardIcon = cardIcon;
        }

        public boolean getIsBind() {
            return isBind;
        }

        public void setIsBind(boolean isBind) {
            this.isBind = isBind;
        }

        public boolean getCanUnBindCard() {
            return canUnBindCard;
        }

        public void setCanUnBindCard(boolean canUnBindCard) {
            this.canUnBindCard = canUnBindCard;
        }
    }
}
