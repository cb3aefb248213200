package com.evnerex.bean;

import com.raltevio.sdk.utils.StringUtil;

import java.util.List;

/**
 * One page of the account's records of income and withdrawals (tradeType "PAY_TO_CARD").
 */
public class TradingRecordWithdrawDetailBean extends BaseBean {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean extends BaseContent {
        /**
         * In this bean the page count is named countPage, not pages as in the other page beans. It
         * stays 0 when never set.
         */
        private int countPage;
        private List<ResultListBean> resultList;

        public int getCountPage() {
            return countPage;
        }

        public void setCountPage(int countPage) {
            this.countPage = countPage;
        }

        /**
         * null when the server sent no list.
         */
        public List<ResultListBean> getResultList() {
            return resultList;
        }

        public void setResultList(List<ResultListBean> resultList) {
            this.resultList = resultList;
        }

        /**
         * One record; createdDate is in milliseconds, amount in yuan.
         */
        public static class ResultListBean extends BaseContent {
            /**
             * Tell withdrawals from income by "PAY_TO_CARD".equals(getTradeType()).
             */
            private String tradeType;
            private String payToCardStatus;
            /**
             * Kept as text so leading zeros of the account number survive.
             */
            private String bankAccountNo;
            private String enterpriseName;
            private String subject;
            /**
             * Milliseconds, unlike the seconds of SourceGoodsInfo: 1500000000000 here is
             * 1500000000 there.
             */
            private long createdDate;
            /**
             * A double in yuan. 0.1 + 0.2 gives 0.30000000000000004, so round to two places before
             * showing or comparing sums.
             */
            private double amount;

            public String getTradeType() {
                return StringUtil.safeString(tradeType);
            }

            public void setTradeType(String tradeType) {
                this.tradeType = tradeType;
            }

            public String getPayToCardStatus() {
                return StringUtil.safeString(payToCardStatus);
            }

            public void setPayToCardStatus(String payToCardStatus) {
                this.payToCardStatus = payToCardStatus;
            }

            public String getBankAccountNo() {
                return StringUtil.safeString(bankAccountNo);
            }

            public void setBankAccountNo(String bankAccountNo) {
                this.bankAccountNo = bankAccountNo;
            }

            public String getEnterpriseName() {
                return StringUtil.safeString(enterpriseName);
            }

            public void setEnterpriseName(String enterpriseName) {
                this.enterpriseName = enterpriseName;
            }

            public String getSubject() {
                return StringUtil.safeString(subject);
            }

            public void setSubject(String subject) {
                this.subject = subject;
            }

            public long getCreatedDate() {
                return createdDate;
            }

            public void setCreatedDate(long createdDate) {
                this.createdDate = createdDate;
            }

            public double getAmount() {
                return amount;
            }

            public void setAmount(double amount) {
                this.amount = amount;
            }
        }
    }
}
