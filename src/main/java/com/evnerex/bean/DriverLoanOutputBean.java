package com.evnerex.bean;

import java.util.List;

/**
 * 还款记录列表，分页
 */
public class DriverLoanOutputBean extends BaseBean {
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
         * One repayment.
         */
        public static class DataListBean extends BaseContent {
            /**
             * Text as sent, null when absent. It identifies the repayment for the detail request.
             */
            private String repaidId;
            /**
             * A double. Round it to cents before showing or adding, since binary doubles drift,
             * e.g. 0.1 + 0.2 = 0.30000000000000004.
             */
            private double repaidAmount;//还款金额
            /**
             * Text as sent. It is not parsed into a date here.
             */
            private String repaidDate;

            public String getRepaidId() {
                return repaidId;
            }

            public void setRepaidId(String repaidId) {
                this.repaidId = repaidId;
            }

            public double getRepaidAmount() {
                return repaidAmount;
            }

            public void setRepaidAmount(double repaidAmount) {
                this.repaidAmount = repaidAmount;
            }

            public String getRepaidDate() {
                return repaidDate;
            }

            public void setRepaidDate(String repaidDate) {
                this.repaidDate = repaidDate;
            }
        }
    }
}
