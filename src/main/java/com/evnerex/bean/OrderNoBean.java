/*
 * Carries a response whose content holds an order number and a penalty sum, both as strings, with
 * toString methods that nest for logging.
 */
package com.evnerex.bean;

public class OrderNoBean extends BaseBean {
    private OrderInfo content;

    public OrderInfo getContent() {
        return content;
    }

    public void setContent(OrderInfo content) {
        this.content = content;
    }


    @Override
    public String toString() {
        // Appends content through its own toString, giving output like
        // OrderNoBean{content=OrderInfo{orderNo='A1', penalSum='5'}}; a null content prints as
        // content=null.
        final StringBuilder sb = new StringBuilder("OrderNoBean{");
        sb.append("content=").append(content);
        sb.append('}');
        return sb.toString();
    }

    public static class OrderInfo {
        private String orderNo;
        /**
         * Kept as a string; no numeric parsing is done here.
         */
        private String penalSum;

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getPenalSum() {
            return penalSum;
        }

        public void setPenalSum(String penalSum) {
            this.penalSum = penalSum;
        }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("OrderInfo{");
            sb.append("orderNo='").append(orderNo).append('\'');
            sb.append(", penalSum='").append(penalSum).append('\'');
            sb.append('}');
            return sb.toString();
        }
    }

}
