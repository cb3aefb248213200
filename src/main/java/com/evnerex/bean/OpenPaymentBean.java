package com.evnerex.bean;

import com.raltevio.sdk.utils.StringUtil;

/**
 * The answer to opening an entrusted collection: the receiver it made.
 */
public class OpenPaymentBean extends BaseBean {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean extends BaseContent {
        /**
         * getReceiverId gives "" both when the id was missing and when it was sent empty, so the
         * two cannot be told apart.
         */
        private String receiverId;

        public String getReceiverId() {
            return StringUtil.safeString(receiverId);
        }

        public void setReceiverId(String receiverId) {
            this.receiverId = receiverId;
        }
    }
}
