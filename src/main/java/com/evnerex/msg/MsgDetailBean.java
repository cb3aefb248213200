package com.evnerex.msg;

import com.raltevio.sdk.utils.StringUtil;

import java.io.Serializable;

/**
 * A pushed message (GeTui payload), parsed by Gson from the payload's JSON: its id, type, the user
 * it is for, its notification style and its content.
 */
public class MsgDetailBean implements Serializable {

    /**
     * Fixed at 1 so a copy serialized by one build still reads in another while the fields stay
     * compatible. Change it only when old copies must be refused.
     */
    private static final long serialVersionUID = 1L;

    /**
     * An int, so a payload without an id leaves 0 here, and that cannot be told apart from a real
     * id of 0.
     */
    private int id;
    private String type;
    private String userId;
    /**
     * Style 1 is the one whose picture IconInfo holds.
     */
    private int style;
    /**
     * null when the payload carries no content, so read it behind a null check.
     */
    private MsgInfo content;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * null when the payload has no type; GeTuiIntentService drops such a message.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public MsgInfo getContent() {
        return content;
    }

    public void setContent(MsgInfo content) {
        this.content = content;
    }

    /**
     * What the message says and the counts it brings for the red points.
     */
    public static class MsgInfo implements Serializable {

        private static final long serialVersionUID = 1L;

        private String title;
        private String message;
        /**
         * Kept as the text the payload sends; a reader that needs a number has to parse it.
         */
        private String badgeNumber;
        private IconInfo icon;
        /**
         * Both counts stay 0 when the payload leaves them out.
         */
        private int sendCarCount;
        private int receiptUploadCount;

        public String getTitle() {
            return StringUtil.safeString(title);
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getMessage() {
            return StringUtil.safeString(message);
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getBadgeNumber() {
            return StringUtil.safeString(badgeNumber);
        }

        public void setBadgeNumber(String badgeNumber) {
            this.badgeNumber = badgeNumber;
        }

        public IconInfo getIcon() {
            return icon;
        }

        public void setIcon(IconInfo icon) {
            this.icon = icon;
        }

        public int getSendCarCount() {
            return sendCarCount;
        }

        public void setSendCarCount(int sendCarCount) {
            this.sendCarCount = sendCarCount;
        }

        public int getReceiptUploadCount() {
            return receiptUploadCount;
        }

        public void setReceiptUploadCount(int receiptUploadCount) {
            this.receiptUploadCount = receiptUploadCount;
        }

        @Override
        public String toString() {
            // Prints the raw fields, so an absent title shows as null here even though getTitle
            // goes through safeString. icon is not printed at all.
            final StringBuilder sb = new StringBuilder("MsgInfo{");
            sb.append("title='").append(title).append('\'');
            sb.append(", message='").append(message).append('\'');
            sb.append(", badgeNumber='").append(badgeNumber).append('\'');
            sb.append(", sendCarCount=").append(sendCarCount);
            sb.append(", receiptUploadCount=").append(receiptUploadCount);
            sb.append('}');
            return sb.toString();
        }
    }

    /**
     * The picture of a style 1 notification. bigIcon is null when none was sent.
     */
    public static class IconInfo implements Serializable {

        private static final long serialVersionUID = 1L;

        private String bigIcon;

        public String getBigIcon() {
            return bigIcon;
        }

        public void setBigIcon(String bigIcon) {
            this.bigIcon = bigIcon;
        }
    }
}
