package com.evnerex.bean;

import com.raltevio.sdk.utils.StringUtil;

/**
 * The recognised text of the back of an identity card. Each item is named as the recogniser names it and holds
 * its words; an item that was not recognised reads as empty words.
 */
public class OcrIdentifyBackBean extends BaseBean {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean extends BaseContent {
        /**
         * The field carries the recogniser's own item name because Gson matches by field name. A
         * renamed field stays unfilled.
         */
        private WordsBean 失效日期;

        public WordsBean get失效日期() {
            // When absent, each call returns a fresh, unstored WordsBean, so getWords() chains
            // without a null check but writes to it are lost.
            return 失效日期 == null ? new WordsBean() : 失效日期;
        }

        public void set失效日期(WordsBean 失效日期) {
            this.失效日期 = 失效日期;
        }
    }

    public static class WordsBean extends BaseContent {
        private String words;

        public String getWords() {
            return StringUtil.safeString(words);
        }

        public void setWords(String words) {
            this.words = words;
        }
    }
}
