/*
 * Describes one trading record and derives display flags and a status label from two codes,
 * statusEn and detailType. The predicate methods call equals on the constant, so a null code
 * yields false rather than an exception. getStatus maps four status codes to Chinese labels and
 * returns an empty string for any other code. The remaining fields are stored and returned
 * unchanged.
 */
package com.evnerex.bean;

public class TradingRecordDetailsInfo extends BaseContent {
    private String detailType;
    private String sendCity;
    private String statusEn;
    private String balance;
    private String busiType;
    private String enterName;
    /**
     * Primitive long, so an unset date reads as 0.
     */
    private long detailDate;
    private String cardNo;
    private String arriveCity;
    private String detailName;
    private String remark;

    public void setDetailType(String detailType) {
        this.detailType = detailType;
    }

    public void setSendCity(String sendCity) {
        this.sendCity = sendCity;
    }

    public void setStatusEn(String statusEn) {
        this.statusEn = statusEn;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setBusiType(String busiType) {
        this.busiType = busiType;
    }

    public void setEnterName(String enterName) {
        this.enterName = enterName;
    }

    public void setDetailDate(long detailDate) {
        this.detailDate = detailDate;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setArriveCity(String arriveCity) {
        this.arriveCity = arriveCity;
    }

    public String getDetailType() {
        return detailType;
    }

    public String getSendCity() {
        return sendCity;
    }

    public String getStatusEn() {
        return statusEn;
    }

    public String getBalance() {
        return balance;
    }

    public String getBusiType() {
        return busiType;
    }


    public String getEnterName() {
        return enterName;
    }

    public long getDetailDate() {
        return detailDate;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getArriveCity() {
        return arriveCity;
    }

    public String getDetailName() {
        return detailName;
    }

    public void setDetailName(String detailName) {
        this.detailName = detailName;
    }

    public boolean isFinalPayment() {
        // True only for add_success, one of the four codes that getStatus labels.
        return "add_success".equals(statusEn);
    }

    public boolean isPartWithDrawSuccess() {
        return "cash_partial_success".equals(statusEn);
    }

    public boolean isIncome() {
        // Only the exact code add marks income; any other detailType, or null, counts as not
        // income.
        return "add".equals(detailType);
    }

    /**
     * Tests statusEn, the same code the status label uses, against driver_loan.
     */
    public boolean isDriverLoan() {
        return "driver_loan".equals(statusEn);
    }

    /**
     * Returns detailName, the same value as getDetailName.
     */
    public String getTitle() {
        return detailName;
    }

    public boolean isSuccess() {
        // Negated test: every value other than cash_failure, including null or unknown codes,
        // counts as success.
        return !"cash_failure".equals(statusEn);

    }

    public String getStatus() {
        String status = "";
        // A switch on a null String throws NullPointerException, so null is first mapped to an
        // empty string, which falls to the default case. For example, cash_success gets its label,
        // while cash_partial_success, which isPartWithDrawSuccess recognizes, gets no label and
        // returns empty.
        switch (statusEn == null ? "" : statusEn) {
            case "cash_processed":
                status = "银行处理中";
                break;
            case "cash_success":
                status = "提现成功";
                break;
            case "cash_failure":
                status = "提现失败";
                break;
            case "add_success":
                status = "到钱包成功";
                break;
            default:
                break;
        }
        return status;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("TradingRecordDetailsInfo{");
        sb.append("detailType='").append(detailType).append('\'');
        sb.append(", sendCity='").append(sendCity).append('\'');
        sb.append(", statusEn='").append(statusEn).append('\'');
        sb.append(", balance='").append(balance).append('\'');
        sb.append(", busiType='").append(busiType).append('\'');
        sb.append(", enterName='").append(enterName).append('\'');
        sb.append(", detailDate=").append(detailDate);
        sb.append(", cardNo='").append(cardNo).append('\'');
        sb.append(", arriveCity='").append(arriveCity).append('\'');
        sb.append(", detailName='").append(detailName).append('\'');
        sb.append('}');
        return sb.toString();
    }


    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
