package com.evnerex.bean;

import com.raltevio.sdk.utils.StringUtil;

/**
 * The wallet owner's details shown before changing its mobile number, and the card to verify with.
 */
public class UpdateMobileBean extends BaseBean {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean extends BaseContent {
        private String name;
        /**
         * Kept as text so a final letter or a leading zero of the number survives.
         */
        private String idNo;
        private String mobile;
        /**
         * This is the card the change is verified with. The mobile sent beside it is the number
         * before the change.
         */
        private String cardId;

        public String getName() {
            return StringUtil.safeString(name);
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIdNo() {
            return StringUtil.safeString(idNo);
        }

        public void setIdNo(String idNo) {
            this.idNo = idNo;
        }

        public String getMobile() {
            return StringUtil.safeString(mobile);
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getCardId() {
            return StringUtil.safeString(cardId);
        }

        public void setCardId(String cardId) {
            this.cardId = cardId;
        }
    }
}
