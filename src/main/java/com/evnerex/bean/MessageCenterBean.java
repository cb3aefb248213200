package com.evnerex.bean;

import com.raltevio.sdk.utils.StringUtil;

import java.util.List;

/**
 * One page of the message center's list of one kind ("1" payments, "2" reminders).
 */
public class MessageCenterBean extends BaseBean {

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

    public static class ContentBean extends BaseContent {
        /**
         * An int here, while MessageBean keeps its page as text. It holds 0 until set.
         */
        private int currentPage;
        private List<DataListBean> dataList;

        public int getCurrentPage() {
            return currentPage;
        }

        public void setCurrentPage(int currentPage) {
            this.currentPage = currentPage;
        }

        /**
         * null when the server sent no list.
         */
        public List<DataListBean> getDataList() {
            return dataList;
        }

        public void setDataList(List<DataListBean> dataList) {
            this.dataList = dataList;
        }

        /**
         * One message; msgDates is in seconds.
         */
        public static class DataListBean extends BaseContent {
            /**
             * Seconds, so multiply by 1000 for a millisecond API such as java.util.Date. For
             * example, 1500000000 s becomes 1500000000000 ms, which needs a long.
             */
            private long msgDates;
            private String msgContent;
            /**
             * The field and its accessors share this spelling. Renaming one alone breaks the pair.
             */
            private String megTitle;
            private String msgType;

            /**
             * Passes the raw msgType, which may be null, not the safeString result of getMsgType.
             */
            public int getIconFromMsgType() {
                return MessageInfo.iconOf(msgType);
            }

            public long getMsgDates() {
                return msgDates;
            }

            public void setMsgDates(long msgDates) {
                this.msgDates = msgDates;
            }

            public String getMsgContent() {
                return StringUtil.safeString(msgContent);
            }

            public void setMsgContent(String msgContent) {
                this.msgContent = msgContent;
            }

            public String getMegTitle() {
                return StringUtil.safeString(megTitle);
            }

            public void setMegTitle(String megTitle) {
                this.megTitle = megTitle;
            }

            public String getMsgType() {
                return StringUtil.safeString(msgType);
            }

            public void setMsgType(String msgType) {
                this.msgType = msgType;
            }
        }
    }
}
