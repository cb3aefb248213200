package com.evnerex.bean;

import com.raltevio.sdk.utils.StringUtil;

/**
 * The recognised text of a bank card's photo.
 */
public class OcrBankCardBean extends BaseBean {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean extends BaseContent {
        /**
         * The underscore name is the key Gson reads, so renaming the field leaves the number
         * unfilled.
         */
        private String bank_card_number;

        public String getBank_card_number() {
            // Gives "" both when nothing was recognised and when the key was absent.
            return StringUtil.safeString(bank_card_number);
        }

        public void setBank_card_number(String bank_card_number) {
            this.bank_card_number = bank_card_number;
        }
    }
}
