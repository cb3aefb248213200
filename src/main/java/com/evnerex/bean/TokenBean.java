package com.evnerex.bean;

import com.raltevio.sdk.utils.StringUtil;

/**
 * The answer to binding a card for a changed mobile number: the new token.
 */
public class TokenBean extends BaseBean {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean extends BaseContent {
        /**
         * The new token that follows binding a card for the changed mobile number. The field keeps
         * it as set, and the getter passes it through StringUtil.safeString.
         */
        private String token;

        public String getToken() {
            return StringUtil.safeString(token);
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
