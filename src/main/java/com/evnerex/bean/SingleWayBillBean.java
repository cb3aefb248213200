/*
 * Holds one waybill's fields as raw strings, with package-private setters and public getters that
 * prepare values for display. Text fields pass through StringUtil.safeString and are trimmed. The
 * money fields cash, feeAmt and oilFee go through NumberUtil.formatMoney unless
 * StringUtil.emptyString reports them empty, and each uses its own fallback when empty.
 */
package com.evnerex.bean;

import com.raltevio.sdk.utils.NumberUtil;
import com.raltevio.sdk.utils.StringUtil;

public class SingleWayBillBean extends BaseContent {

    private String applyDate;  //运单创建时间
    private String arriveCity;  //目的城市
    private String id;  //运单号
    private String billMakeLoan;//运单金额
    private String sendCity;  //发车城市
    private String cash;
    private String feeAmt;
    private String oilFee;


    public String getApplyDate() {
        return StringUtil.safeString(applyDate).trim();
    }

    /**
     * Setters are package-private, so only code in com.evnerex.bean can fill a waybill.
     */
    void setApplyDate(String applyDate) {
        this.applyDate = applyDate;
    }

    public String getArriveCity() {
        return StringUtil.safeString(arriveCity).trim();
    }

    void setArriveCity(String arriveCity) {
        this.arriveCity = arriveCity;
    }

    public String getId() {
        return StringUtil.safeString(id).trim();
    }

    void setId(String id) {
        this.id = id;
    }

    public String getBillMakeLoan() {
        return StringUtil.safeString(billMakeLoan).trim();
    }

    void setBillMakeLoan(String billMakeLoan) {
        this.billMakeLoan = billMakeLoan;
    }

    public String getSendCity() {
        return StringUtil.safeString(sendCity).trim();
    }

    void setSendCity(String sendCity) {
        this.sendCity = sendCity;
    }

    public String getCash() {
        String data;
        // An empty cash value shows the placeholder --.-- without calling formatMoney; a set value
        // is formatted.
        if (StringUtil.emptyString(cash)) {
            data = "--.--";
        } else {
            data = NumberUtil.formatMoney(cash);
        }
        return data;
    }

    void setCash(String cash) {
        this.cash = cash;
    }

    public String getFeeAmt() {
        // Unlike getCash and getOilFee, an empty fee yields an empty string rather than the --.--
        // placeholder.
        String data = "";
        if (!StringUtil.emptyString(feeAmt)) {
            data = NumberUtil.formatMoney(feeAmt);
        }
        return data;
    }

    void setFeeAmt(String feeAmt) {
        this.feeAmt = feeAmt;
    }

    public String getOilFee() {
        String data;
        // Uses the same placeholder rule as getCash.
        if (StringUtil.emptyString(oilFee)) {
            data = "--.--";
        } else {
            data = NumberUtil.formatMoney(oilFee);
        }
        return data;
    }

    void setOilFee(String oilFee) {
        this.oilFee = oilFee;
    }

}
