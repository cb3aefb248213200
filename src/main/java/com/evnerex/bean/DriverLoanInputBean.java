package com.evnerex.bean;

import java.util.List;

/**
 * 借款记录（受托支付）列表，分页
 */
public class DriverLoanInputBean extends BaseBean {
    /**
     * null when the answer carried no content. Check it before reading the page or the list.
     */
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    /**
     * currentPage is the page the server answered; dataList is null or empty past the last page.
     */
    public static class ContentBean extends BaseContent {
        /**
         * Holds 0 until it is set, so a missing value reads as page 0.
         */
        private int currentPage;
        private List<DataListBean> dataList;

        public int getCurrentPage() {
            return currentPage;
        }

        public void setCurrentPage(int currentPage) {
            this.currentPage = currentPage;
        }

        public List<DataListBean> getDataList() {
            return dataList;
        }

        public void setDataList(List<DataListBean> dataList) {
            this.dataList = dataList;
        }

        /**
         * One loan. loanStatus is lending, refuse, using or closed; amounts are yuan.
         */
        public static class DataListBean extends BaseContent {
            /**
             * demandId is the text the server sent, null when absent. It is not parsed as a
             * number.
             */
            private String demandId;
            /**
             * loanAmount and currStagesShallRepay are doubles, which cannot hold most cent values
             * exactly. For example, 0.1 + 0.2 gives 0.30000000000000004, so round before showing
             * or comparing.
             */
            private double loanAmount;//借款金额
            private String loanDate;
            /**
             * Compared as text against the values named above. A value outside that set matches
             * none of them.
             */
            private String loanStatus;
            private double currStagesShallRepay;//本期应还
            /**
             * false until it is set, so a missing value reads as no expense photos uploaded.
             */
            private boolean havaExpensePhotos;//是否已上传消费凭证

            public String getDemandId() {
                return demandId;
            }

            public void setDemandId(String demandId) {
                this.demandId = demandId;
            }

            public double getLoanAmount() {
                return loanAmount;
            }

            public void setLoanAmount(double loanAmount) {
                this.loanAmount = loanAmount;
            }

            public String getLoanDate() {
                return loanDate;
            }

            public void setLoanDate(String loanDate) {
                this.loanDate = loanDate;
            }

            public String getLoanStatus() {
                return loanStatus;
            }

            public void setLoanStatus(String loanStatus) {
                this.loanStatus = loanStatus;
            }

            public double getCurrStagesShallRepay() {
                return currStagesShallRepay;
            }

            public void setCurrStagesShallRepay(double currStagesShallRepay) {
                this.currStagesShallRepay = currStagesShallRepay;
            }

            public boolean isHavaExpensePhotos() {
                return havaExpensePhotos;
            }

            public void setHavaExpensePhotos(boolean havaExpensePhotos) {
                this.havaExpensePhotos = havaExpensePhotos;
            }
        }
    }
}
