package com.evnerex.bean;

import com.raltevio.sdk.utils.StringUtil;

/**
 * 新版本安装包的下载地址
 */
public class DownloadBean extends BaseBean {

    private DownloadContent content;

    /**
     * Package-private, like the setter and DownloadContent. Code outside this package reads the
     * address only through getUrl, which also trims it.
     */
    DownloadContent getContent() {
        return content;
    }

    void setContent(DownloadContent content) {
        this.content = content;
    }

    /**
     * Returns "" when content is absent, and otherwise the url passed through safeString and
     * trimmed.
     */
    public String getUrl() {
        String url = "";
        if (content != null) {
            url = StringUtil.safeString(content.getUrl()).trim();
        }
        return url;
    }

    static class DownloadContent extends BaseContent {
        private String url;

        String getUrl() {
            return url;
        }

        void setUrl(String url) {
            this.url = url;
        }
    }
}
