/*
 * Wraps a statistics response whose data holds one int timestamp, exposed through
 * getLastTimestamp, which returns 0 when data is absent.
 */
package com.evnerex.bean;

public class StatisticBean extends BaseBean {
    private StatisticData data;

    /**
     * The return type is a private nested class, so code outside StatisticBean cannot name it and
     * reads the value through getLastTimestamp instead.
     */
    public StatisticData getData() {
        return data;
    }

    public void setData(StatisticData data) {
        this.data = data;
    }

    /**
     * 获取最后一次记录的时间戳
     */
    public int getLastTimestamp() {
        int lastTimestamp = 0;
        if (null != data) {
            lastTimestamp = data.getLastTimestamp();
        }
        return lastTimestamp;
    }

    /**
     * 内部统计数据结构
     */
    private class StatisticData extends BaseContent {

        /**
         * An int, so an unset value reads as 0, the same value as the missing-data result.
         */
        private int lastTimestamp;

        public int getLastTimestamp() {
            return lastTimestamp;
        }

        public void setLastTimestamp(int lastTimestamp) {
            this.lastTimestamp = lastTimestamp;
        }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("StatisticData{");
            sb.append("lastTimestamp=").append(lastTimestamp);
            sb.append('}');
            return sb.toString();
        }
    }
}
