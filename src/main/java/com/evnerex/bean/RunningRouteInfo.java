/*
 * Holds one route entry with a send city, an arrive city and a line id, all strings set and read
 * unchanged; lists of these form the content of ObtainRunningRouteBean.
 */
package com.evnerex.bean;

public class RunningRouteInfo extends BaseContent {


        private String sendCity;
        private String lineId;
        private String arriveCity;

        public void setSendCity(String sendCity) {
            this.sendCity = sendCity;
        }

        public void setLineId(String lineId) {
            this.lineId = lineId;
        }

        public void setArriveCity(String arriveCity) {
            this.arriveCity = arriveCity;
        }

        public String getSendCity() {
            return sendCity;
        }

        public String getLineId() {
            return lineId;
        }

        public String getArriveCity() {
            return arriveCity;
        }

    @Override
    public String toString() {
        // The label is DataListEntity rather than the class name, so log output for these entries
        // starts with that prefix.
        final StringBuilder sb = new StringBuilder("DataListEntity{");
        sb.append("sendCity='").append(sendCity).append('\'');
        sb.append(", lineId='").append(lineId).append('\'');
        sb.append(", arriveCity='").append(arriveCity).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
