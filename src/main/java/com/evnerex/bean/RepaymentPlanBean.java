/*
 * Holds one page of a repayment plan: the page count, the current page, two fee totals and a list
 * of RepaymentPlanInfo rows. All values are stored as strings or a list and returned unchanged,
 * with no parsing or paging logic here.
 */
package com.evnerex.bean;

import java.util.List;

public class RepaymentPlanBean extends BaseBean {

    private RepaymentPlanContent content;

    public RepaymentPlanContent getContent() {
        return content;
    }

    public void setContent(RepaymentPlanContent content) {
        this.content = content;
    }

    /**
     * Non-static inner class, so each instance needs an enclosing RepaymentPlanBean; outside code
     * creates one with outer.new RepaymentPlanContent().
     */
    public class RepaymentPlanContent extends BaseContent {

        /**
         * Page numbers are strings, so parse both before comparing currentPage with pages.
         */
        private String pages;
        private List<RepaymentPlanInfo> dataList;
        private String sumFactFee;
        private String sumFee;
        private String currentPage;


        public void setPages(String pages) {
            this.pages = pages;
        }

        public void setDataList(List<RepaymentPlanInfo> dataList) {
            this.dataList = dataList;
        }

        public void setSumFactFee(String sumFactFee) {
            this.sumFactFee = sumFactFee;
        }

        public void setSumFee(String sumFee) {
            this.sumFee = sumFee;
        }

        public void setCurrentPage(String currentPage) {
            this.currentPage = currentPage;
        }

        public String getPages() {
            return pages;
        }

        public List<RepaymentPlanInfo> getDataList() {
            return dataList;
        }

        public String getSumFactFee() {
            return sumFactFee;
        }

        public String getSumFee() {
            return sumFee;
        }

        public String getCurrentPage() {
            return currentPage;
        }


        @Override
        public String toString() {
            // Output looks like RepaymentPlanBean{, pages='2', dataList=[...], ...}, with the list
            // printed through each RepaymentPlanInfo.toString.
            final StringBuilder sb = new StringBuilder("RepaymentPlanBean{");
            sb.append(", pages='").append(pages).append('\'');
            sb.append(", dataList=").append(dataList);
            sb.append(", sumFactFee='").append(sumFactFee).append('\'');
            sb.append(", sumFee='").append(sumFee).append('\'');
            sb.append(", currentPage='").append(currentPage).append('\'');
            sb.append('}');
            return sb.toString();
        }
    }

}
