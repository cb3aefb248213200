package com.evnerex.bean;

import com.raltevio.sdk.utils.StringUtil;

/**
 * The recognised text of the front of an identity card. Each item is named as the recogniser names it and holds
 * its words; an item that was not recognised reads as empty words.
 */
public class OcrIdentifyFrontBean extends BaseBean {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean extends BaseContent {
        /**
         * Both fields carry the recogniser's own item names because Gson matches by field name. A
         * renamed field stays unfilled.
         */
        private WordsBean 姓名;
        private WordsBean 公民身份号码;

        public WordsBean get姓名() {
            // When absent, each call returns a fresh, unstored WordsBean, so getWords() chains
            // without a null check but writes to it are lost.
            return 姓名 == null ? new WordsBean() : 姓名;
        }

        public void set姓名(WordsBean 姓名) {
            this.姓名 = 姓名;
        }

        /**
         * Same rule as the other getter: a missing item gives a new empty WordsBean, never null.
         */
        public WordsBean get公民身份号码() {
            return 公民身份号码 == null ? new WordsBean() : 公民身份号码;
        }

        public void set公民身份号码(WordsBean 公民身份号码) {
            this.公民身份号码 = 公民身份号码;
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
