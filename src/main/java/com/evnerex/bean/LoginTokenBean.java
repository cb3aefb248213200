package com.evnerex.bean;

import com.raltevio.sdk.utils.StringUtil;

/**
 * The answer to signing in again with the kept token.
 */
public class LoginTokenBean extends BaseBean {

    /**
     * null when the answer carried no content. Check it before asking for the mobile.
     */
    private LoginTokenContent content;

    public LoginTokenContent getContent() {
        return content;
    }

    public void setContent(LoginTokenContent content) {
        this.content = content;
    }

    public static class LoginTokenContent extends BaseContent {
        /**
         * Text, so leading zeros and a + sign survive as sent.
         */
        private String mobile;

        public String getMobile() {
            return StringUtil.safeString(mobile);
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }
    }
}
