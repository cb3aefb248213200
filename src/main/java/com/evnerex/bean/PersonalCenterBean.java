/*
 * Holds a user profile summary: name and mobile, several counters, an available balance and a
 * portrait with two image strings. Every field is set and read through plain accessors, with no
 * derived values. The counters are primitive ints, so any counter never set reads as 0, while the
 * string fields and the portrait stay null.
 */
package com.evnerex.bean;

public class PersonalCenterBean extends BaseBean {

    private ContentEntity content;

    public void setContent(ContentEntity content) {
        this.content = content;
    }

    public ContentEntity getContent() {
        return content;
    }

    /**
     * Static nested, so it can be built without an outer PersonalCenterBean instance; the outer
     * bean only stores and returns it.
     */
    public static class ContentEntity {

        private String name;
        private String mobile;
        private int msgCount;
        private int walletCount;
        private int wayBillCount;
        /**
         * Kept as a string rather than a number, so any formatting or arithmetic is left to the
         * caller.
         */
        private String availBalance;
        private  int goodsCount;
        /**
         * May be null when never set; check it before calling getBigImg or getSmallImg.
         */
        private PortraitEntity portrait;
        private int receiptUploadCount;
        private int sendCarCount;

        public void setName(String name) {
            this.name = name;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setMsgCount(int msgCount) {
            this.msgCount = msgCount;
        }

        public void setWalletCount(int walletCount) {
            this.walletCount = walletCount;
        }

        public void setWayBillCount(int wayBillCount) {
            this.wayBillCount = wayBillCount;
        }

        public void setAvailBalance(String availBalance) {
            this.availBalance = availBalance;
        }

        public void setPortrait(PortraitEntity portrait) {
            this.portrait = portrait;
        }

        public void setGoodsCount(int goodsCount) {
            this.goodsCount = goodsCount;
        }

        public String getName() {
            return name;
        }

        public String getMobile() {
            return mobile;
        }

        public int getMsgCount() {
            return msgCount;
        }

        public int getWalletCount() {
            return walletCount;
        }

        public int getWayBillCount() {
            return wayBillCount;
        }

        public String getAvailBalance() {
            return availBalance;
        }

        public PortraitEntity getPortrait() {
            return portrait;
        }

        public int getGoodsCount() {
            return goodsCount;
        }

        public int getSendCarCount() {
            return sendCarCount;
        }

        public void setSendCarCount(int sendCarCount) {
            this.sendCarCount = sendCarCount;
        }

        public int getReceiptUploadCount() {
            return receiptUploadCount;
        }

        public void setReceiptUploadCount(int receiptUploadCount) {
            this.receiptUploadCount = receiptUploadCount;
        }

        /**
         * Holds two independent image strings; neither getter falls back to the other when one is
         * null.
         */
        public static class PortraitEntity {

            private String bigImg;
            private String smallImg;

            public void setBigImg(String bigImg) {
                this.bigImg = bigImg;
            }

            public void setSmallImg(String smallImg) {
                this.smallImg = smallImg;
            }

            public String getBigImg() {
                return bigImg;
            }

            public String getSmallImg() {
                return smallImg;
            }
        }
    }
}
