package com.evnerex.bean;

/**
 * 确认运单（回单上传）的结果
 */
public class ConfirmWaybillBean extends BaseBean {

    /**
     * null when the answer carried no content, so callers check it before asking for the status.
     */
    private ConfirmInfo content;

    public ConfirmInfo getContent() {
        return content;
    }

    public void setContent(ConfirmInfo content) {
        this.content = content;
    }

    /**
     * status is the waybill's state after the confirmation, null when the answer had none.
     */
    public static class ConfirmInfo extends BaseContent {
        private String status;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
