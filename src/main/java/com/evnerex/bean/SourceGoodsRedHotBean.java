package com.evnerex.bean;

/**
 * The red point of the goods tab: how many sources of goods came since the list's timestamp.
 */
public class SourceGoodsRedHotBean extends BaseBean {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean extends BaseContent {
        /**
         * Zero means no new source since the list's timestamp. An int that is never set also stays
         * 0.
         */
        private int sourceGoods;

        public int getSourceGoods() {
            return sourceGoods;
        }

        public void setSourceGoods(int sourceGoods) {
            this.sourceGoods = sourceGoods;
        }
    }
}
