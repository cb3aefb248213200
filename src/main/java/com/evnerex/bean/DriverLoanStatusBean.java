package com.evnerex.bean;

import java.util.List;

/**
 * 贷款申请状态
 */
public class DriverLoanStatusBean extends BaseBean {
    /**
     * null when the answer carried no content. Check it before reading the reasons.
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
         * null when nothing was returned. Each item names one photo to retake.
         */
        private List<ReturnReasonBean> returnReason;//退回原因

        public List<ReturnReasonBean> getReturnReason() {
            return returnReason;
        }

        public void setReturnReason(List<ReturnReasonBean> returnReason) {
            this.returnReason = returnReason;
        }

        /**
         * key names the photo to take again: "1"/"2" ID card front/back, "3"/"4" driving
         * licence front/back, "5"/"6" car head/tail.
         */
        public static class ReturnReasonBean extends BaseContent {
            /**
             * Compared as text, so "1" matches but a key such as " 1" does not.
             */
            private String key;

            public String getKey() {
                return key;
            }

            public void setKey(String key) {
                this.key = key;
            }
        }
    }
}
