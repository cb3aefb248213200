package com.evnerex.bean;

import com.raltevio.sdk.utils.StringUtil;

/**
 * The details of one source of goods, and of the shipper who sent it (its deals and sources).
 */
public class SourceGoodsDetailBean extends BaseBean {

    /**
     * Null when the answer carried no content, so check it before reading any detail.
     */
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean extends BaseContent {
        private String partnerName;
        /**
         * The getter gives "" when absent, so an image loader gets an empty address rather than
         * null.
         */
        private String partnerImageSmall;
        /**
         * Text, so leading zeros and a leading + in the number survive.
         */
        private String yardmanMobileNum;
        /**
         * City and district are separate fields, so either can read as "" while the other is set.
         */
        private String sendCity;
        private String sendDistrict;
        private String arriveCity;
        private String arriveDistrict;
        private String cargoName;
        /**
         * Weight, length and fee arrive as text. getters give "" when missing, which
         * Double.parseDouble rejects with NumberFormatException, so parse them with care.
         */
        private String cargoWeight;
        private String carModel;
        private String carLength;
        private String payWay;
        private String handleMode;
        private String billFee;
        /**
         * The date and the start and end times of the load stay text, and this class fixes no
         * format for them.
         */
        private String applyDate;
        private String applyTimeStart;
        private String applyTimeEnd;
        /**
         * Text as sent, unlike NewsMessage.createTime, which is a long in milliseconds.
         */
        private String updateTime;
        /**
         * The source's own note. It shares its name with the outer bean's content field, which
         * holds this whole ContentBean.
         */
        private String content;
        /**
         * Counts are int, so a missing key leaves Java's default 0, and a real 0 cannot be told
         * apart from an absent one.
         */
        private int contactNumber;
        private int countPushSourceGoods;

        public String getPartnerName() {
            return StringUtil.safeString(partnerName);
        }

        public void setPartnerName(String partnerName) {
            this.partnerName = partnerName;
        }

        public String getPartnerImageSmall() {
            return StringUtil.safeString(partnerImageSmall);
        }

        public void setPartnerImageSmall(String partnerImageSmall) {
            this.partnerImageSmall = partnerImageSmall;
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

        public String getApplyTimeEnd() {
            return StringUtil.safeString(applyTimeEnd);
        }

        public void setApplyTimeEnd(String applyTimeEnd) {
            this.applyTimeEnd = applyTimeEnd;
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

        public int getContactNumber() {
            return contactNumber;
        }

        public void setContactNumber(int contactNumber) {
            this.contactNumber = contactNumber;
        }

        public int getCountPushSourceGoods() {
            return countPushSourceGoods;
        }

        public void setCountPushSourceGoods(int countPushSourceGoods) {
            this.countPushSourceGoods = countPushSourceGoods;
        }
    }
}
