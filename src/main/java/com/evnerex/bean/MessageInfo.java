package com.evnerex.bean;

import com.evnerex.R;
import com.raltevio.sdk.utils.StringUtil;

/**
 * One message of a message list. msgDate is in seconds. showDate is the list's own mark of whether
 * the row shows its time.
 */
public class MessageInfo extends BaseContent {

    /**
     * Message types: waybill, wallet and source of goods.
     */
    private static final String MSG_TYPE_WAYBILL = "Y";
    private static final String MSG_TYPE_WALLET = "Q";
    private static final String MSG_TYPE_GOODS = "H";

    /**
     * Seconds, not milliseconds: 1500000000 here is 1500000000000 for java.util.Date or any
     * millisecond formatter.
     */
    private long msgDate;
    private String msgContent;
    private String megTitle;
    private String msgType;
    /**
     * False until the list sets it, since false is Java's boolean default and Gson leaves it so
     * when the key is absent.
     */
    private boolean showDate;

    /**
     * The icon of a message type; another or no type gets the plain message icon.
     */
    static int iconOf(String msgType) {
        // equals is called on the constant, so a null msgType falls through to the plain icon
        // instead of throwing.
        if (MSG_TYPE_WAYBILL.equals(msgType)) {
            return R.mipmap.icon_msg_waybill;
        } else if (MSG_TYPE_WALLET.equals(msgType)) {
            return R.mipmap.icon_msg_wallet;
        } else if (MSG_TYPE_GOODS.equals(msgType)) {
            return R.mipmap.icon_msg_goods;
        }
        return R.mipmap.icon_msg_other;
    }

    public int getIconFromMsgType() {
        // Passes the raw field, not getMsgType(), so a null type reaches iconOf as null and gets
        // the plain icon.
        return iconOf(msgType);
    }

    public long getMsgDate() {
        return msgDate;
    }

    public void setMsgDate(long msgDate) {
        this.msgDate = msgDate;
    }

    public String getMsgContent() {
        return StringUtil.safeString(msgContent);
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public String getMegTitle() {
        return StringUtil.safeString(megTitle);
    }

    public void setMegTitle(String megTitle) {
        this.megTitle = megTitle;
    }

    public String getMsgType() {
        return StringUtil.safeString(msgType);
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public boolean isShowDate() {
        return showDate;
    }

    public void setShowDate(boolean showDate) {
        this.showDate = showDate;
    }
}
