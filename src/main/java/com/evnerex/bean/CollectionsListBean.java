package com.evnerex.bean;

import java.util.List;

/**
 * 委托收款人列表
 */
public class CollectionsListBean extends BaseBean {

    /**
     * Null until set. Callers must check it before iterating.
     */
    private List<CollectionsInfo> content;

    /**
     * Returns the stored list itself; null when the answer had none.
     */
    public List<CollectionsInfo> getContent() {
        return content;
    }

    /**
     * The caller's list is stored by reference, not copied.
     */
    public void setContent(List<CollectionsInfo> content) {
        this.content = content;
    }

    /**
     * 一个收款人。isAvailable is "N" for a payee that can no longer be used. receiverPortrait is a
     * public field because the list adapter reads it directly.
     */
    public static class CollectionsInfo extends BaseContent {
        private String receiverId;
        private String receiverName;
        private String receiverRelation;//与本人关系
        /**
         * Kept as text, since a 身份证号 can end in X.
         */
        private String receiverIdNo;//身份证号
        private String receiverMobile;
        /**
         * A string flag, so compare it with "N".equals(...). That also copes with a null value.
         */
        private String isAvailable;
        /**
         * This field is public while the others are private, so it can be read or changed without
         * a setter.
         */
        public String receiverPortrait;//头像地址

        public String getReceiverId() {
            return receiverId;
        }

        public void setReceiverId(String receiverId) {
            this.receiverId = receiverId;
        }

        public String getReceiverName() {
            return receiverName;
        }

        public void setReceiverName(String receiverName) {
            this.receiverName = receiverName;
        }

        public String getReceiverRelation() {
            return receiverRelation;
        }

        public void setReceiverRelation(String receiverRelation) {
            this.receiverRelation = receiverRelation;
        }

        public String getReceiverIdNo() {
            return receiverIdNo;
        }

        public void setReceiverIdNo(String receiverIdNo) {
            this.receiverIdNo = receiverIdNo;
        }

        public String getReceiverMobile() {
            return receiverMobile;
        }

        public void setReceiverMobile(String receiverMobile) {
            this.receiverMobile = receiverMobile;
        }

        public String getIsAvailable() {
            return isAvailable;
        }

        public void setIsAvailable(String isAvailable) {
            this.isAvailable = isAvailable;
        }
    }
}
