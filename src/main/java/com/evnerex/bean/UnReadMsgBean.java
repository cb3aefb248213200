package com.evnerex.bean;

/**
 * The counts of unread messages: in all, of payments (finance) and of reminders (remind).
 */
public class UnReadMsgBean extends BaseBean {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean extends BaseContent {
        /**
         * The server sends this total; it is not summed here from finance and remind. An int that
         * is never set stays 0, which reads as nothing unread.
         */
        private int count;
        private int finance;
        private int remind;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getFinance() {
            return finance;
        }

        public void setFinance(int finance) {
            this.finance = finance;
        }

        public int getRemind() {
            return remind;
        }

        public void setRemind(int remind) {
            this.remind = remind;
        }
    }
}
