package com.evnerex.bean;

import com.raltevio.sdk.utils.StringUtil;

import java.util.List;

/**
 * The user's wallets: each one's owner name, mobile number and sign-in id.
 */
public class WalletBean extends BaseBean {

    /**
     * Unlike the other beans, content here is the list itself, not an object holding it. An empty
     * list means the user has no wallet.
     */
    private List<WalletContent> content;

    /**
     * The list itself, or null when the server sent none.
     */
    public List<WalletContent> getContent() {
        return content;
    }

    public void setContent(List<WalletContent> content) {
        this.content = content;
    }

    public static class WalletContent extends BaseContent {
        private String name;
        private String mobile;
        /**
         * loginId is the id a wallet signs in with, and it is separate from mobile.
         */
        private String loginId;

        public String getName() {
            return StringUtil.safeString(name);
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMobile() {
            return StringUtil.safeString(mobile);
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getLoginId() {
            return StringUtil.safeString(loginId);
        }

        public void setLoginId(String loginId) {
            this.loginId = loginId;
        }
    }
}
