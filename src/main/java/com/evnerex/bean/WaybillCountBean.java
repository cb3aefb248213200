/*
 * Carries waybill counts in a static nested ContentBean with three int fields and plain accessors.
 */
package com.evnerex.bean;

/**
 * 运单数量统计
 */
public class WaybillCountBean extends BaseBean {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    /**
     * Static, so it can be created without an enclosing WaybillCountBean.
     */
    public static class ContentBean {

        /**
         * Each count starts at 0 when unset; countAll is stored as given and is not summed from
         * countWait and countCome.
         */
        private int countAll;
        private int countWait;  //待付款
        private int countCome;  //运输中

        public int getCountAll() {
            return countAll;
        }

        public void setCountAll(int countAll) {
            this.countAll = countAll;
        }

        public int getCountWait() {
            return countWait;
        }

        public void setCountWait(int countWait) {
            this.countWait = countWait;
        }

        public int getCountCome() {
            return countCome;
        }

        public void setCountCome(int countCome) {
            this.countCome = countCome;
        }
    }
}
