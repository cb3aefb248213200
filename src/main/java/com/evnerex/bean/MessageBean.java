package com.evnerex.bean;

import com.raltevio.sdk.utils.StringUtil;

import java.util.List;

/**
 * One page of the messages of one type (waybill, wallet or goods).
 */
public class MessageBean extends BaseBean {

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
         * Text here, unlike the int in MessageCenterBean. Parse it before comparing pages: as text
         * "10" sorts before "9".
         */
        private String currentPage;
        private List<MessageInfo> dataList;

        public String getCurrentPage() {
            return StringUtil.safeString(currentPage);
        }

        public void setCurrentPage(String currentPage) {
            this.currentPage = currentPage;
        }

        /**
         * null when the server sent no list.
         */
        public List<MessageInfo> getDataList() {
            return dataList;
        }

        public void setDataList(List<MessageInfo> dataList) {
            this.dataList = dataList;
        }
    }
}
