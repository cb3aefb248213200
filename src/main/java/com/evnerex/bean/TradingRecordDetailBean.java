package com.evnerex.bean;

import java.util.List;

/**
 * One page of the wallet's transaction records.
 */
public class TradingRecordDetailBean extends BaseBean {

    private TradingRecordDetailContent content;

    public TradingRecordDetailContent getContent() {
        return content;
    }

    public void setContent(TradingRecordDetailContent content) {
        this.content = content;
    }

    public static class TradingRecordDetailContent extends BaseContent {
        /**
         * An int that is never set stays 0. Check dataList for null separately from this count.
         */
        private int pages;
        private List<TradingRecordDetailsInfo> dataList;

        public int getPages() {
            return pages;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }

        /**
         * null when the server sent no list.
         */
        public List<TradingRecordDetailsInfo> getDataList() {
            return dataList;
        }

        public void setDataList(List<TradingRecordDetailsInfo> dataList) {
            this.dataList = dataList;
        }
    }
}
