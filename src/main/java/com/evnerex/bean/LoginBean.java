/*
 * Wraps a login response whose content carries a mobile number, user id, token, existence flag and
 * login id. The public getters on the outer bean return each value trimmed, or an empty string
 * when content is null, so callers get no null from them. getContent and setContent are
 * package-private, and loginId has no outer getter.
 */
package com.evnerex.bean;

import com.raltevio.sdk.utils.StringUtil;

public class LoginBean extends BaseBean {

    private LoginContent content;

    LoginContent getContent() {
        return content;
    }

    void setContent(LoginContent content) {
        this.content = content;
    }

    /**
     * All four outer getters follow this pattern: start from "", and only when content exists pass
     * the value through safeString and then trim.
     */
    public String getToken() {
        String token = "";
        if (content != null) {
            token = StringUtil.safeString(content.getToken()).trim();
        }

        return token;
    }

    public String getMobile() {
        String mobile = "";
        if (content != null) {
            mobile = StringUtil.safeString(content.getMobile()).trim();
        }

        return mobile;
    }

    public String getUserId() {
        String userId = "";
        if (content != null) {
            userId = StringUtil.safeString(content.getUserId()).trim();
        }

        return userId;
    }

    public String getIsExist() {
        String isExist = "";
        if (content != null) {
            isExist = StringUtil.safeString(content.getIsExist()).trim();
        }

        return isExist;
    }

    /**
     * Package-private inner class; the outer bean calls its package-private getters directly.
     */
    class LoginContent extends BaseContent {
        private String mobile;
        private String userId;
        private String token;
        private String isExist;
        private String loginId;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        String getMobile() {
            return mobile;
        }

        void setMobile(String mobile) {
            this.mobile = mobile;
        }

        String getToken() {
            return token;
        }

        void setToken(String token) {
            this.token = token;
        }

        String getIsExist() {
            return isExist;
        }

        void setIsExist(String isExist) {
            this.isExist = isExist;
        }

        @Override
        public String toString() {
            // Prints only mobile and token, under the label UserChild; userId, isExist and loginId
            // are left out.
            final StringBuilder sb = new StringBuilder("UserChild{");
            sb.append("mobile='").append(mobile).append('\'');
            sb.append(", token='").append(token).append('\'');
            sb.append('}');
            return sb.toString();
        }

        public String getLoginId() {
            return loginId;
        }

        public void setLoginId(String loginId) {
            this.loginId = loginId;
        }
    }
}
