/*
 * Wraps a repayment check result and exposes three read-only values from its private content: an
 * allowed count, a state and a message. Each getter guards against a missing content by returning
 * 0 or an empty string. The string values pass through StringUtil.safeTrimString before they are
 * returned.
 */
package com.evnerex.bean;

import com.raltevio.sdk.utils.StringUtil;

/**
 * Desc: 还款资格检测结果
 */

public class RepaymentBean extends BaseBean {

    /**
     * Private and with no accessor in this class, so outside code reads its values only through
     * getAllowCount, getState and getRepayMsg.
     */
    private RepaymentContent content;


    public int getAllowCount() {
        // A missing content gives 0, the same value as an unset int inside it, so callers cannot
        // tell the two cases apart.
        return null == content ? 0 : content.getAllowCount();
    }

    public String getState() {
        // Starts as an empty string, so a null content still returns a non-null value.
        String state = "";
        if (null != content) {
            state = StringUtil.safeTrimString(content.getState());
        }
        return state;
    }

    public String getRepayMsg() {
        String repayMsg = "";
        if (null != content) {
            repayMsg = StringUtil.safeTrimString(content.getRepayMsg());
        }
        return repayMsg;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("RepaymentBean{");
        sb.append("content=").append(content);
        sb.append('}');
        return sb.toString();
    }

    /**
     * 检测结果数据
     */
    private class RepaymentContent extends BaseContent {

        /**
         * Primitive, so an unset count reads as 0.
         */
        private int allowCount;
        private String state;
        private String repayMsg;

        int getAllowCount() {
            return allowCount;
        }

        void setAllowCount(int allowCount) {
            this.allowCount = allowCount;
        }

        String getState() {
            return state;
        }

        void setState(String state) {
            this.state = state;
        }

        String getRepayMsg() {
            return repayMsg;
        }

        void setRepayMsg(String repayMsg) {
            this.repayMsg = repayMsg;
        }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("RepaymentContent{");
            sb.append("allowCount=").append(allowCount);
            sb.append(", state='").append(state).append('\'');
            sb.append(", repayMsg='").append(repayMsg).append('\'');
            sb.append('}');
            return sb.toString();
        }
    }
}
