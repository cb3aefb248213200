package com.evnerex.bean;

import com.raltevio.sdk.utils.StringUtil;

/**
 * The recognised text of the front of a driving licence (行驶证). Each item is named as the recogniser names it and holds
 * its words; an item that was not recognised reads as empty words.
 */
public class OcrDriverFrontBean extends BaseBean {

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
        private WordsBean 号牌号码;

        public WordsBean get号牌号码() {
            // When absent, each call returns a fresh, unstored WordsBean, so getWords() chains
            // without a null check but writes to it are lost.
            return 号牌号码 == null ? new WordsBean() : 号牌号码;
        }

        public void set号牌号码(WordsBean 号牌号码) {
            this.号牌号码 = 号牌号码;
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
