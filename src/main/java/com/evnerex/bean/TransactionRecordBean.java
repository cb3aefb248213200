/*
 * Holds one page of transaction records: the page count and current page as strings and a list of
 * TransactionRecordInfo entries, all stored and returned unchanged.
 */
package com.evnerex.bean;

import java.util.List;

public class TransactionRecordBean extends BaseBean {

    private TransactionRecordContent content;

    public TransactionRecordContent getContent() {
        return content;
    }

    public void setContent(TransactionRecordContent content) {
        this.content = content;
    }

    /**
     * Non-static inner class, so each instance needs an enclosing TransactionRecordBean; outside
     * code creates one with outer.new TransactionRecordContent().
     */
    public class TransactionRecordContent extends BaseContent {

        /**
         * Page values are strings, so parse both before comparing currentPage with pages.
         */
        private String pages;
        private List<TransactionRecordInfo> dataList;
        private String currentPage;

        public void setPages(String pages) {
            this.pages = pages;
        }

        public void setDataList(List<TransactionRecordInfo> dataList) {
            this.dataList = dataList;
        }

        public void setCurrentPage(String currentPage) {
            this.currentPage = currentPage;
        }

        public String getPages() {
            return pages;
        }

        public List<TransactionRecordInfo> getDataList() {
            return dataList;
        }

        public String getCurrentPage() {
            return currentPage;
        }
    }

}
