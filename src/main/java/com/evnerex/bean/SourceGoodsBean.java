package com.evnerex.bean;

import com.raltevio.sdk.utils.StringUtil;

import java.util.List;

/**
 * One page of the sources of goods the driver has quoted for.
 */
public class SourceGoodsBean extends BaseBean {

    /**
     * Null when the answer carried no content.
     */
    private SourceGoodsContent content;

    public SourceGoodsContent getContent() {
        return content;
    }

    public void setContent(SourceGoodsContent content) {
        this.content = content;
    }

    public static class SourceGoodsContent extends BaseContent {
        /**
         * Text, not a number. Integer.parseInt on the "" that getPages gives for a missing value
         * throws NumberFormatException.
         */
        private String pages;
        private List<SourceGoodsInfo> dataList;

        /**
         * The page count as text, "" when not sent.
         */
        public String getPages() {
            return StringUtil.safeString(pages);
        }

        public void setPages(String pages) {
            this.pages = pages;
        }

        /**
         * null when the server sent no list.
         */
        public List<SourceGoodsInfo> getDataList() {
            return dataList;
        }

        public void setDataList(List<SourceGoodsInfo> dataList) {
            this.dataList = dataList;
        }
    }
}
