package com.evnerex.bean;

/**
 * 司机贷额度
 */
public class DriverLoanMount extends BaseBean {
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    /**
     * Amounts are yuan and 0 when absent. unreadNumber counts unread messages.
     */
    public static class ContentBean extends BaseContent {
        /**
         * These three are doubles, so round them to cents before showing. 0.1 + 0.2 gives
         * 0.30000000000000004.
         */
        private double totalAmount;//授信总额
        private double availableAmount;//可借额度
        private double shallRepayAmount;//待还总额
        /**
         * 0 until it is set, so a missing count reads as nothing unread.
         */
        private int unreadNumber;//红点信息

        public double getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(double totalAmount) {
            this.totalAmount = totalAmount;
        }

        public double getAvailableAmount() {
            return availableAmount;
        }

        public void setAvailableAmount(double availableAmount) {
            this.availableAmount = availableAmount;
        }

        public double getShallRepayAmount() {
            return shallRepayAmount;
        }

        public void setShallRepayAmount(double shallRepayAmount) {
            this.shallRepayAmount = shallRepayAmount;
        }

        public int getUnreadNumber() {
            return unreadNumber;
        }

        public void setUnreadNumber(int unreadNumber) {
            this.unreadNumber = unreadNumber;
        }
    }
}
