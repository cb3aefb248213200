package com.evnerex.bean;

import java.util.List;

/**
 * 还款详情：本次还款和它分摊到的各笔借款
 */
public class DriverLoanOutputDetailBean extends BaseBean {
    /**
     * null when the answer carried no content. Check it before reading the total or the list.
     */
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    /**
     * currStagesRepayt is the whole repayment; each dataList item is one loan it went to. dataList
     * is null when the answer had none.
     */
    public static class ContentBean extends BaseContent {
        private double currStagesRepayt;//本期还款
        /**
         * Text as sent, not parsed into a date.
         */
        private String transAccountDate;//还款到账日期
        private List<DataListBean> dataList;

        public double getCurrStagesRepayt() {
            return currStagesRepayt;
        }

        public void setCurrStagesRepayt(double currStagesRepayt) {
            this.currStagesRepayt = currStagesRepayt;
        }

        public String getTransAccountDate() {
            return transAccountDate;
        }

        public void setTransAccountDate(String transAccountDate) {
            this.transAccountDate = transAccountDate;
        }

        public List<DataListBean> getDataList() {
            return dataList;
        }

        public void setDataList(List<DataListBean> dataList) {
            this.dataList = dataList;
        }

        /**
         * One loan the repayment went to. loanAmount is text, as sent.
         */
        public static class DataListBean extends BaseContent {
            private String demandId;
            /**
             * startDate and endDate are text as sent. Compare them only after parsing, not as
             * strings.
             */
            private String startDate;
            private String endDate;
            /**
             * money is a double while loanAmount beside it is text. Parse loanAmount first before
             * any arithmetic that mixes them.
             */
            private double money;//还款金额
            private String loanAmount;//借款金额

            public String getDemandId() {
                return demandId;
            }

            public void setDemandId(String demandId) {
                this.demandId = demandId;
            }

            public String getStartDate() {
                return startDate;
            }

            public void setStartDate(String startDate) {
                this.startDate = startDate;
            }

            public String getEndDate() {
                return endDate;
            }

            public void setEndDate(String endDate) {
                this.endDate = endDate;
            }

            public double getMoney() {
                return money;
            }

            public void setMoney(double money) {
                this.money = money;
            }

            public String getLoanAmount() {
                return loanAmount;
            }

            public void setLoanAmount(String loanAmount) {
                this.loanAmount = loanAmount;
            }
        }
    }
}
