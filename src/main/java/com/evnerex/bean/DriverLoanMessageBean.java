package com.evnerex.bean;

import java.util.List;

/**
 * 司机贷消息列表，分页
 */
public class DriverLoanMessageBean extends BaseBean {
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
         * One message. createTime is epoch milliseconds; messageType is a code such as SKT or SHK.
         */
        public static class DataListBean extends BaseContent {
            /**
             * A long, because epoch milliseconds overflow an int. 1500000000000 is far above
             * Integer.MAX_VALUE, 2147483647.
             */
            private long createTime;
            /**
             * Plain text, null when absent. Compare it with equals on the constant, not on this
             * value.
             */
            private String messageType;
            private String messageText;

            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public String getMessageType() {
                return messageType;
            }

            public void setMessageType(String messageType) {
                this.messageType = messageType;
            }

            public String getMessageText() {
                return messageText;
            }

            public void setMessageText(String messageText) {
                this.messageText = messageText;
            }
        }
    }
}
