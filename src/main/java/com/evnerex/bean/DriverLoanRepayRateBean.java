package com.evnerex.bean;

import java.util.List;

/**
 * 还款期限和费率
 */
public class DriverLoanRepayRateBean extends BaseBean {
    /**
     * null when the answer carried no content. Check it before reaching the rate list.
     */
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    /**
     * dataList is one object, not a list. timestamp is the server time, as text.
     */
    public static class ContentBean extends BaseContent {
        /**
         * A single DataListBean, so the terms are reached as getDataList().getRepayRateList().
         * Either step may be null.
         */
        private DataListBean dataList;
        /**
         * Text, so parse it before comparing it with a clock value.
         */
        private String timestamp;

        public DataListBean getDataList() {
            return dataList;
        }

        public void setDataList(DataListBean dataList) {
            this.dataList = dataList;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public static class DataListBean extends BaseContent {
            /**
             * null when the answer had no terms.
             */
            private List<RepayRateListBean> repayRateList;

            public List<RepayRateListBean> getRepayRateList() {
                return repayRateList;
            }

            public void setRepayRateList(List<RepayRateListBean> repayRateList) {
                this.repayRateList = repayRateList;
            }

            /**
             * One term. month, service and commission are numbers as text; checked is the
             * choice on screen, not sent by the server. Serializable, so it travels in an Intent.
             */
            public static class RepayRateListBean extends BaseContent {
                /**
                 * month, service and commission are text. Parse them before computing, e.g.
                 * Integer.parseInt("12") gives 12 months. A blank value throws
                 * NumberFormatException.
                 */
                private String month;//期数（月）
                private String service;//服务费率
                private String commission;//手续费率
                /**
                 * false for every item as parsed. Only the screen sets it, and it is kept when the
                 * item is passed along.
                 */
                private boolean checked;

                public String getMonth() {
                    return month;
                }

                public void setMonth(String month) {
                    this.month = month;
                }

                public String getService() {
                    return service;
                }

                public void setService(String service) {
                    this.service = service;
                }

                public String getCommission() {
                    return commission;
                }

                public void setCommission(String commission) {
                    this.commission = commission;
                }

                public boolean isChecked() {
                    return checked;
                }

                public void setChecked(boolean checked) {
                    this.checked = checked;
                }
            }
        }
    }
}
