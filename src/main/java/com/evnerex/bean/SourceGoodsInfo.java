package com.evnerex.bean;

import com.raltevio.sdk.utils.StringUtil;

/**
 * One source of goods the driver has quoted for. createDate and useCarDate are seconds as text;
 * grabSingleStatus is the quote's state ("grabbed", "invalid", "goodsGone", "cancel", "timeOut",
 * "deal").
 */
public class SourceGoodsInfo extends BaseContent {
    private String cargoName;
    private String shipperName;
    private String shipperMobile;
    private String sendCity;
    private String sendDistrict;
    private String arriveCity;
    private String arriveDistrict;
    /**
     * Seconds as text, unlike the millisecond createdDate of the withdraw records: "1500000000" is
     * multiplied by 1000 before it goes to a millisecond date API.
     */
    private String createDate;
    /**
     * Seconds as text too. Parse it before comparing, since text order and number order differ for
     * texts of unequal length: "9" sorts after "10" as text.
     */
    private String useCarDate;
    private String label;
    /**
     * Compare it with equals against the six states in the class comment; a value outside them
     * matches none of them.
     */
    private String grabSingleStatus;
    private String weight;
    private String demandId;

    /**
     * Each field keeps the value as set; only the getters pass it through StringUtil.safeString.
     */
    public String getCargoName() {
        return StringUtil.safeString(cargoName);
    }

    public void setCargoName(String cargoName) {
        this.cargoName = cargoName;
    }

    public String getShipperName() {
        return StringUtil.safeString(shipperName);
    }

    public void setShipperName(String shipperName) {
        this.shipperName = shipperName;
    }

    public String getShipperMobile() {
        return StringUtil.safeString(shipperMobile);
    }

    public void setShipperMobile(String shipperMobile) {
        this.shipperMobile = shipperMobile;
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

    public String getCreateDate() {
        return StringUtil.safeString(createDate);
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getUseCarDate() {
        return StringUtil.safeString(useCarDate);
    }

    public void setUseCarDate(String useCarDate) {
        this.useCarDate = useCarDate;
    }

    public String getLabel() {
        return StringUtil.safeString(label);
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getGrabSingleStatus() {
        return StringUtil.safeString(grabSingleStatus);
    }

    public void setGrabSingleStatus(String grabSingleStatus) {
        this.grabSingleStatus = grabSingleStatus;
    }

    public String getWeight() {
        return StringUtil.safeString(weight);
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getDemandId() {
        return StringUtil.safeString(demandId);
    }

    public void setDemandId(String demandId) {
        this.demandId = demandId;
    }
}
