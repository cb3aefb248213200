package com.evnerex.bean;

import com.raltevio.sdk.utils.StringUtil;

/**
 * 贵品拍照: the photos already stored for a loan demand. expensePhotos is the text of a JSON array
 * of {"url", "isDelete"} items, which the caller parses.
 */
public class ExpensivePhotoBean extends BaseBean {

    /**
     * null when the answer carried no content. Check it before reading the photos.
     */
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean extends BaseContent {
        private String expensePhotos;

        /**
         * "" when the server sent none.
         */
        public String getExpensePhotos() {
            return StringUtil.safeString(expensePhotos);
        }

        /**
         * Stores the raw text. safeString is applied only when read, so the field itself may stay
         * null.
         */
        public void setExpensePhotos(String expensePhotos) {
            this.expensePhotos = expensePhotos;
        }
    }
}
