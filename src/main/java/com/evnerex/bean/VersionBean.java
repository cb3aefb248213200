package com.evnerex.bean;

import com.raltevio.sdk.utils.StringUtil;

/**
 * The app's latest version: forceUpdate is "F" (must update), "A" (may update), "N" (up to date)
 * or "R" (this version is not released); desc says what is new.
 */
public class VersionBean extends BaseBean {

    private VersionInfo content;

    public VersionInfo getContent() {
        return content;
    }

    public void setContent(VersionInfo content) {
        this.content = content;
    }

    public static class VersionInfo extends BaseContent {
        private String latest;
        /**
         * Compare it by equals with "F", "A", "N" or "R". Any other text, and the text returned
         * for a null field, takes none of the four meanings.
         */
        private String forceUpdate;
        private String desc;

        public String getLatest() {
            return StringUtil.safeString(latest);
        }

        public void setLatest(String latest) {
            this.latest = latest;
        }

        public String getForceUpdate() {
            return StringUtil.safeString(forceUpdate);
        }

        public void setForceUpdate(String forceUpdate) {
            this.forceUpdate = forceUpdate;
        }

        public String getDesc() {
            return StringUtil.safeString(desc);
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }
}
