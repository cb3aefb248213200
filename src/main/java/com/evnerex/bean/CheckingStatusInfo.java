package com.evnerex.bean;

/**
 * 收款账户：收款人姓名、编号和手机号。The server sends these in CheckingStatusBean; screens also
 * build them, post them on the EventBus and keep them as JSON text, so there is a no-argument
 * constructor and public setters.
 */
public class CheckingStatusInfo extends BaseContent {
    private String receiverName;
    private String receiverId;
    private String receiverMobile;

    /**
     * Leaves every field null. Parsing fills them through the setters.
     */
    public CheckingStatusInfo() {
    }

    /**
     * The argument order is name, id, mobile. All three are Strings, so swapping them still
     * compiles.
     */
    public CheckingStatusInfo(String receiverName, String receiverId, String receiverMobile) {
        this.receiverName = receiverName;
        this.receiverId = receiverId;
        this.receiverMobile = receiverMobile;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    public String getReceiverMobile() {
        return receiverMobile;
    }

    public void setReceiverMobile(String receiverMobile) {
        this.receiverMobile = receiverMobile;
    }
}
