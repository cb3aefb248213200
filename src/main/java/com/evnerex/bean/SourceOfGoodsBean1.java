package com.evnerex.bean;

import com.raltevio.sdk.utils.StringUtil;

import java.util.List;

/**
 * One page of the sources of goods (货源), with the timestamp that the red point query starts
 * from.
 */
public class SourceOfGoodsBean1 extends BaseBean {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean extends BaseContent {
        /**
         * An int that is never set stays 0, so a response without it reports no pages.
         */
        private int pages;
        /**
         * The red point query counts the sources that came after this value, so an older one makes
         * sources already in the list count as new.
         */
        private long timestamp;
        private List<DataListBean> dataList;

        public int getPages() {
            return pages;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        /**
         * null when the server sent no list.
         */
        public List<DataListBean> getDataList() {
            return dataList;
        }

        public void setDataList(List<DataListBean> dataList) {
            this.dataList = dataList;
        }

        /**
         * One source of goods. contactNumberByDriver is above 0 once this driver has called or
         * grabbed it; contactNumberOfPeople counts the drivers who did.
         */
        public static class DataListBean extends BaseContent {
            /**
             * A long, so ids beyond the int range are kept whole; pass it on as a long, not cast
             * to int.
             */
            private long sourceGoodsId;
            /**
             * The server's count for this driver. Zero, which is also its value when never set,
             * reads as not yet called or grabbed.
             */
            private int contactNumberByDriver;
            /**
             * This comes from the server and is not derived from contactNumberByDriver here; it
             * counts drivers, not calls.
             */
            private int contactNumberOfPeople;
            private String partnerName;
            /**
             * Kept as text so a leading 0 or + of the number survives.
             */
            private String yardmanMobileNum;
            private String sendCity;
            private String sendDistrict;
            private String arriveCity;
            private String arriveDistrict;
            private String cargoName;
            /**
             * Weight and car length come as text and the getters return them unparsed; parse
             * before any arithmetic.
             */
            private String cargoWeight;
            private String carModel;
            private String carLength;
            private String payWay;
            private String handleMode;
            private String billFee;
            /**
             * applyDate, applyTimeStart and updateTime are text with no unit fixed here, unlike
             * the seconds of SourceGoodsInfo; parse them by the format the server sends.
             */
            private String applyDate;
            private String applyTimeStart;
            private String updateTime;
            /**
             * This has the same name as the outer bean's content field, but here it is a plain
             * string on one item, not the page.
             */
            private String content;

            public long getSourceGoodsId() {
                return sourceGoodsId;
            }

            public void setSourceGoodsId(long sourceGoodsId) {
                this.sourceGoodsId = sourceGoodsId;
            }

            public int getContactNumberByDriver() {
                return contactNumberByDriver;
            }

            public void setContactNumberByDriver(int contactNumberByDriver) {
                this.contactNumberByDriver = contactNumberByDriver;
            }

            public int getContactNumberOfPeople() {
                return contactNumberOfPeople;
            }

            public void setContactNumberOfPeople(int contactNumberOfPeople) {
                this.contactNumberOfPeople = contactNumberOfPeople;
            }

            public String getPartnerName() {
                return StringUtil.safeString(partnerName);
            }

            public void setPartnerName(String partnerName) {
                this.partnerName = partnerName;
            }

            public String getYardmanMobileNum() {
                return StringUtil.safeString(yardmanMobileNum);
            }

            public void setYardmanMobileNum(String yardmanMobileNum) {
                this.yardmanMobileNum = yardmanMobileNum;
            }

            public String getSendCity() {
                return StringUtil.safeString(sendCity);
            }

            public void setSendCity(String sendCity) {
                this.sendCity = sendCity;
            }

            public String getSendDistrict() {
                return StringUtil.safeString(sendDistrict);
            }

            public void setSendDistrict(String sendDistrict) {
                this.sendDistrict = sendDistrict;
            }

            public String getArriveCity() {
                return StringUtil.safeString(arriveCity);
            }

            public void setArriveCity(String arriveCity) {
                this.arriveCity = arriveCity;
            }

            public String getArriveDistrict() {
                return StringUtil.safeString(arriveDistrict);
            }

            public void setArriveDistrict(String arriveDistrict) {
                this.arriveDistrict = arriveDistrict;
            }

            public String getCargoName() {
                return StringUtil.safeString(cargoName);
            }

            public void setCargoName(String cargoName) {
                this.cargoName = cargoName;
            }

            public String getCargoWeight() {
                return StringUtil.safeString(cargoWeight);
            }

            public void setCargoWeight(String cargoWeight) {
                this.cargoWeight = cargoWeight;
            }

            public String getCarModel() {
                return StringUtil.safeString(carModel);
            }

            public void setCarModel(String carModel) {
                this.carModel = carModel;
            }

            public String getCarLength() {
                return StringUtil.safeString(carLength);
            }

            public void setCarLength(String carLength) {
                this.carLength = carLength;
            }

            public String getPayWay() {
                return StringUtil.safeString(payWay);
            }

            public void setPayWay(String payWay) {
                this.payWay = payWay;
            }

            public String getHandleMode() {
                return StringUtil.safeString(handleMode);
            }

            public void setHandleMode(String handleMode) {
                this.handleMode = handleMode;
            }

            public String getBillFee() {
                return StringUtil.safeString(billFee);
            }

            public void setBillFee(String billFee) {
                this.billFee = billFee;
            }

            public String getApplyDate() {
                return StringUtil.safeString(applyDate);
            }

            public void setApplyDate(String applyDate) {
                this.applyDate = applyDate;
            }

            public String getApplyTimeStart() {
                return StringUtil.safeString(applyTimeStart);
            }

            public void setApplyTimeStart(String applyTimeStart) {
                this.applyTimeStart = applyTimeStart;
            }

            public String getUpdateTime() {
                return StringUtil.safeString(updateTime);
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            public String getContent() {
                return StringUtil.safeString(content);
            }

            public void setContent(String content) {
                this.content = content;
            }
        }
    }
}
