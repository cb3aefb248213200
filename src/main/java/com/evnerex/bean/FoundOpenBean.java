package com.evnerex.bean;

/**
 * Whether the fund account (存管) entry is to be shown.
 */
public class FoundOpenBean extends BaseBean {

    /**
     * null when the answer carried no content. Check it before reading the flag.
     */
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean extends BaseContent {
        /**
         * false until it is set, so a missing flag hides the entry.
         */
        private boolean showFund;

        public boolean isShowFund() {
            return showFund;
        }

        public void setShowFund(boolean showFund) {
            this.showFund = showFund;
        }
    }
}
