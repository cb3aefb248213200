package com.evnerex.bean;

/**
 * 电子签章：签署页地址和交易号
 */
public class DriverLoanSignBean extends BaseBean {
    /**
     * null when the answer carried no content. Check it before reading the signing address.
     */
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    /**
     * Serializable, so it travels in an Intent to the signing page.
     */
    public static class ContentBean extends BaseContent {
        /**
         * Text as sent, null when absent. The underscores stay in the accessor names as well.
         */
        private String transaction_id;
        /**
         * The address of the signing page, null when absent.
         */
        private String sign_url;

        public String getTransaction_id() {
            return transaction_id;
        }

        public void setTransaction_id(String transaction_id) {
            this.transaction_id = transaction_id;
        }

        public String getSign_url() {
            return sign_url;
        }

        public void setSign_url(String sign_url) {
            this.sign_url = sign_url;
        }
    }
}
