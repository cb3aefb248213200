package com.evnerex.bean;

import com.raltevio.sdk.utils.StringUtil;

import java.util.List;

/**
 * One page of the driver's waybills.
 */
public class MyWayBillBean extends BaseBean {

    /**
     * Null when the answer carried no content.
     */
    private WayBillContent content;

    public WayBillContent getContent() {
        return content;
    }

    public void setContent(WayBillContent content) {
        this.content = content;
    }

    public static class WayBillContent extends BaseContent {
        /**
         * Text, not a number. Integer.parseInt on the "" that getPages gives for a missing value
         * throws NumberFormatException.
         */
        private String pages;
        private List<WayBillInfo> dataList;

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
        public List<WayBillInfo> getDataList() {
            return dataList;
        }

        public void setDataList(List<WayBillInfo> dataList) {
            this.dataList = dataList;
        }
    }
}
