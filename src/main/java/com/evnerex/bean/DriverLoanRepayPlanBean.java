package com.evnerex.bean;

import java.util.List;

/**
 * 还款计划
 */
public class DriverLoanRepayPlanBean extends BaseBean {
    /**
     * null when the answer carried no content. Check it before reading the card or the plan.
     */
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    /**
     * accountNo is the card that the repayments are taken from.
     */
    public static class ContentBean extends BaseContent {
        /**
         * Text as sent, null when absent. It is not formatted or masked here.
         */
        private String accountNo;
        /**
         * null when the answer had no plan. Each item is one instalment.
         */
        private List<DataListBean> dataList;

        public String getAccountNo() {
            return accountNo;
        }

        public void setAccountNo(String accountNo) {
            this.accountNo = accountNo;
        }

        public List<DataListBean> getDataList() {
            return dataList;
        }

        public void setDataList(List<DataListBean> dataList) {
            this.dataList = dataList;
        }

        /**
         * One instalment; amounts are yuan and 0 when absent.
         */
        public static class DataListBean extends BaseContent {
            /**
             * repayAmount, interest, fee and penalizedAmt are separate doubles. Round them to
             * cents before showing, since 0.1 + 0.2 gives 0.30000000000000004.
             */
            private double repayAmount;//应还金额
            private double interest;//利息
            private double fee;//手续费
            /**
             * Text as sent, not parsed into a date.
             */
            private String repayDate;
            /**
             * 0 unless the server sends a value, so a missing penalty shows as none.
             */
            private double penalizedAmt;//逾期罚息

            public double getRepayAmount() {
                return repayAmount;
            }

            public void setRepayAmount(double repayAmount) {
                this.repayAmount = repayAmount;
            }

            public double getInterest() {
                return interest;
            }

            public void setInterest(double interest) {
                this.interest = interest;
            }

            public double getFee() {
                return fee;
            }

            public void setFee(double fee) {
                this.fee = fee;
            }

            public String getRepayDate() {
                return repayDate;
            }

            public void setRepayDate(String repayDate) {
                this.repayDate = repayDate;
            }

            public double getPenalizedAmt() {
                return penalizedAmt;
            }

            public void setPenalizedAmt(double penalizedAmt) {
                this.penalizedAmt = penalizedAmt;
            }
        }
    }
}
