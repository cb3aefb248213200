package com.evnerex.bean;

import com.raltevio.sdk.utils.StringUtil;

/**
 * The third party's page that opens the fund account, or commits a bank card to it.
 */
public class FoundOpenUrlBean extends BaseBean {

    /**
     * null when the answer carried no content. Check it before asking for the address.
     */
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean extends BaseContent {
        private String url;

        public String getUrl() {
            return StringUtil.safeString(url);
        }

        /**
         * Stores the raw value. safeString is applied only when getUrl reads it.
         */
        public void setUrl(String url) {
            this.url = url;
        }
    }
}
