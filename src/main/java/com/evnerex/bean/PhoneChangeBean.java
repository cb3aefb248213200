package com.evnerex.bean;

import com.raltevio.sdk.utils.StringUtil;

/**
 * The answer to changing the sign-in mobile number: the new token.
 */
public class PhoneChangeBean extends BaseBean {

    private PhoneChangeContent content;

    /**
     * These accessors are package-private with the content class, so other packages reach the
     * token only through getToken().
     */
    PhoneChangeContent getContent() {
        return content;
    }

    void setContent(PhoneChangeContent content) {
        this.content = content;
    }

    /**
     * Returns "" when content is absent. Otherwise the token passes through safeString and is then
     * trimmed.
     */
    public String getToken() {
        String token = "";
        if (content != null) {
            // trim drops spaces and line ends around the token, e.g. " ab12\n" becomes "ab12".
            token = StringUtil.safeString(content.getToken()).trim();
        }
        return token;
    }

    static class PhoneChangeContent extends BaseContent {
        private String token;

        String getToken() {
            return token;
        }

        void setToken(String token) {
            this.token = token;
        }
    }
}
