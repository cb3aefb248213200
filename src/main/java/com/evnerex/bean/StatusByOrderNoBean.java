package com.evnerex.bean;

import com.raltevio.sdk.utils.StringUtil;

/**
 * The payment status of an order ("paid" once paid).
 */
public class StatusByOrderNoBean extends BaseBean {

    private StatusByOrderNo content;

    public StatusByOrderNo getContent() {
        return content;
    }

    public void setContent(StatusByOrderNo content) {
        this.content = content;
    }

    public static class StatusByOrderNo extends BaseContent {
        /**
         * Test this with "paid".equals(getStatus()); any other text, including "paid" in another
         * case, fails that test.
         */
        private String status;

        public String getStatus() {
            return StringUtil.safeString(status);
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
