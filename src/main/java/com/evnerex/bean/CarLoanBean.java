/*
 * Wraps a car-loan response whose single content object holds flags, a repayment card number, an
 * allowance count, an overdue bill, the current and next bills, and purchase details. Public
 * getters on the outer bean reach through content and its nested objects and return an empty
 * string, zero or an empty list when content or the needed nested object is null, so callers need
 * no null checks of their own. Bill amounts are trimmed and then passed through
 * NumberUtil.formatMoney. Dates, flags and most purchase fields are only trimmed, and the purchase
 * address is passed through safeString without trimming. The isHas methods are the guards the bill
 * getters call before they dereference a bill.
 */
package com.evnerex.bean;

import com.raltevio.sdk.utils.NumberUtil;
import com.raltevio.sdk.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class CarLoanBean extends BaseBean {
    /**
     * The only state here; every outer getter reads through it and treats null as no data.
     */
    private CarLoanContent content;

    public CarLoanContent getContent() {
        return content;
    }

    public void setContent(CarLoanContent content) {
        this.content = content;
    }

    /**
     * The same pattern serves the other plain text getters: start from "" so a missing content
     * yields an empty string instead of null, otherwise hand the raw value to
     * StringUtil.safeTrimString.
     */
    public String getPaymentPlanFlag() {
        String paymentPlanFlag = "";
        if (content != null) {
            paymentPlanFlag = StringUtil.safeTrimString(content.getPaymentPlanFlag());
        }
        return paymentPlanFlag;
    }

    public String getIsApplyLoanBuyCar() {
        String isApplyLoanBuyCar = "";
        if (content != null) {
            isApplyLoanBuyCar = StringUtil.safeTrimString(content.getIsApplyLoanBuyCar());
        }
        return isApplyLoanBuyCar;
    }

    public String getRepaymentCardNo() {
        String repaymentCardNo = "";
        if (content != null) {
            repaymentCardNo = StringUtil.safeTrimString(content.getRepaymentCardNo());
        }
        return repaymentCardNo;
    }

    /**
     * Zero stands both for a missing content and for a real count of zero, and callers can't tell
     * the two apart.
     */
    public int getAllowCount() {
        return content == null ? 0 : content.getAllowCount();
    }

    /**
     * With no exceed bill the empty string still reaches NumberUtil.formatMoney, so an absent bill
     * yields whatever formatMoney returns for empty text, not necessarily "".
     */
    public String getExceedFee() {
        String exceedFee = "";
        if (isHasExceedBill()) {
            exceedFee = StringUtil.safeTrimString(content.getExceedBill().getExceedFee());
        }

        return NumberUtil.formatMoney(exceedFee);
    }

    /**
     * True only when the formatted fee is exactly the text "0.00". This is a string comparison, so
     * any other spelling of zero, such as "0" or "-0.00", would give false. isFeeNegative and
     * isProximoFeeNegative use the same check.
     */
    public boolean isExceedFeeNegative() {
        return getExceedFee().equals("0.00");
    }

    /**
     * Follows the getExceedFee path, guarding on the exceed bill and then trimming and formatting,
     * but reads the principal-and-interest amount.
     */
    public String getExceedPrincipalAndInterest() {
        String exceedPrincipalAndInterest = "";
        if (isHasExceedBill()) {
            exceedPrincipalAndInterest = StringUtil.safeTrimString(content.getExceedBill().getExceedPrincipalAndInterest());
        }

        return NumberUtil.formatMoney(exceedPrincipalAndInterest);
    }

    /**
     * Same guard-trim-format path, reading the interest amount of the same exceed bill.
     */
    public String getExceedInterest() {
        String exceedInterest = "";
        if (isHasExceedBill()) {
            exceedInterest = StringUtil.safeTrimString(content.getExceedBill().getExceedInterest());
        }

        return NumberUtil.formatMoney(exceedInterest);
    }

    /**
     * Reads the current bill held in monthRecentBill. getProximoFee repeats this for the next bill
     * in proximoRecentBill.
     */
    public String getFee() {
        String fee = "";
        if (isHasMonthRecentBill()) {
            fee = StringUtil.safeTrimString(content.getMonthRecentBill().getFee());
        }
        return NumberUtil.formatMoney(fee);
    }

    public boolean isFeeNegative() {
        return getFee().equals("0.00");
    }

    /**
     * Dates are trimmed but not formatted or parsed, and the result is empty when the current bill
     * is absent.
     */
    public String getDueDate() {
        String dueDate = "";
        if (isHasMonthRecentBill()) {
            dueDate = StringUtil.safeTrimString(content.getMonthRecentBill().getDueDate());
        }
        return dueDate;
    }

    /**
     * Mirror of getFee for the next bill; it is guarded by isHasProximoRecentBill, not by the
     * current-bill check.
     */
    public String getProximoFee() {
        String fee = "";
        if (isHasProximoRecentBill()) {
            fee = StringUtil.safeTrimString(content.getProximoRecentBill().getFee());
        }
        return NumberUtil.formatMoney(fee);
    }

    public boolean isProximoFeeNegative() {
        return getProximoFee().equals("0.00");
    }

    public String getProximoDueDate() {
        String dueDate = "";
        if (isHasProximoRecentBill()) {
            dueDate = StringUtil.safeTrimString(content.getProximoRecentBill().getDueDate());
        }
        return dueDate;
    }

    /**
     * The purchase getters check both content and loanBuyCarInfo, because either can be null on
     * its own.
     */
    public String getPurchaseNum() {
        String purchaseNum = "";
        if (content != null && content.getLoanBuyCarInfo() != null) {
            purchaseNum = StringUtil.safeTrimString(content.getLoanBuyCarInfo().getPurchaseNum());
        }
        return purchaseNum;
    }

    /**
     * Uses safeString rather than safeTrimString, so any whitespace around the address is kept.
     */
    public String getPurchaseAddr() {
        String purchaseProvince = "";
        if (content != null && content.getLoanBuyCarInfo() != null) {
            purchaseProvince = StringUtil.safeString(content.getLoanBuyCarInfo().getPurchaseAddr());
        }
        return purchaseProvince;
    }

    /**
     * Returned as trimmed text without formatMoney, unlike the bill amounts above.
     */
    public String getFeeAmt() {
        String feeAmt = "";
        if (content != null && content.getLoanBuyCarInfo() != null) {
            feeAmt = StringUtil.safeTrimString(content.getLoanBuyCarInfo().getFeeAmt());
        }
        return feeAmt;
    }

    public String getBrand() {
        String brand = "";
        if (content != null && content.getLoanBuyCarInfo() != null) {
            brand = StringUtil.safeTrimString(content.getLoanBuyCarInfo().getBrand());
        }
        return brand;
    }

    /**
     * Guard used by the three exceed-amount getters and by getExceedRepayMentParam. It checks
     * content first, so getExceedBill is never called on null.
     */
    public boolean isHasExceedBill() {
        return content != null && content.getExceedBill() != null;
    }

    public boolean isHasMonthRecentBill() {
        return content != null && content.getMonthRecentBill() != null;
    }

    /**
     * Both bill fields share the MonthRecentBill type; this guard covers only the next bill held
     * in proximoRecentBill.
     */
    public boolean isHasProximoRecentBill() {
        return content != null && content.getProximoRecentBill() != null;
    }

    /**
     * When present, returns the bill's own list, so changes the caller makes show up in the bean.
     * A fresh empty ArrayList is returned when the bill or its list is null, so the result is
     * never null. Elements are untyped Object.
     */
    public List<Object> getExceedRepayMentParam() {
        List<Object> list = null;
        if (isHasExceedBill()) {
            list = content.getExceedBill().getRepayMentParam();
        }

        return list == null ? new ArrayList<>() : list;
    }

    /**
     * Same null handling as getExceedRepayMentParam, applied to the current bill. The next bill's
     * list has no outer getter.
     */
    public List<Object> getRecentRepayMentParam() {
        List<Object> list = null;
        if (isHasMonthRecentBill()) {
            list = content.getMonthRecentBill().getRepayMentParam();
        }

        return list == null ? new ArrayList<>() : list;
    }

    @Override
    public String toString() {
        // Only content is printed; the nested toString methods supply the detail.
        final StringBuilder sb = new StringBuilder("CarLoanBean{");
        sb.append("content=").append(content);
        sb.append('}');
        return sb.toString();
    }

    /**
     * Inner, non-static class holding the raw response fields. Its getters return stored values
     * unchanged and leave null and whitespace handling to the outer bean.
     */
    @SuppressWarnings({"WeakerAccess", "unused"})
    private class CarLoanContent extends BaseContent {
        private String paymentPlanFlag;
        private String isApplyLoanBuyCar;
        private String repaymentCardNo;
        // Primitive int, so it reads 0 when never set.
        private int allowCount;
        private ExceedBill exceedBill;
        // The current and next bills share this type and are kept in separate fields.
        private MonthRecentBill monthRecentBill;
        private MonthRecentBill proximoRecentBill;
        private LoanBuyCarInfo loanBuyCarInfo;

        String getPaymentPlanFlag() {
            return paymentPlanFlag;
        }

        void setPaymentPlanFlag(String paymentPlanFlag) {
            this.paymentPlanFlag = paymentPlanFlag;
        }

        String getIsApplyLoanBuyCar() {
            return isApplyLoanBuyCar;
        }

        void setIsApplyLoanBuyCar(String isApplyLoanBuyCar) {
            this.isApplyLoanBuyCar = isApplyLoanBuyCar;
        }

        String getRepaymentCardNo() {
            return repaymentCardNo;
        }

        void setRepaymentCardNo(String repaymentCardNo) {
            this.repaymentCardNo = repaymentCardNo;
        }

        ExceedBill getExceedBill() {
            return exceedBill;
        }

        int getAllowCount() {
            return allowCount;
        }

        void setAllowCount(int allowCount) {
            this.allowCount = allowCount;
        }

        void setExceedBill(ExceedBill exceedBill) {
            this.exceedBill = exceedBill;
        }

        MonthRecentBill getMonthRecentBill() {
            return monthRecentBill;
        }

        void setMonthRecentBill(MonthRecentBill monthRecentBill) {
            this.monthRecentBill = monthRecentBill;
        }

        MonthRecentBill getProximoRecentBill() {
            return proximoRecentBill;
        }

        void setProximoRecentBill(MonthRecentBill proximoRecentBill) {
            this.proximoRecentBill = proximoRecentBill;
        }

        LoanBuyCarInfo getLoanBuyCarInfo() {
            return loanBuyCarInfo;
        }

        void setLoanBuyCarInfo(LoanBuyCarInfo loanBuyCarInfo) {
            this.loanBuyCarInfo = loanBuyCarInfo;
        }

        @Override
        public String toString() {
            // Nested objects are appended through their own toString, so a missing child prints as
            // null.
            final StringBuilder sb = new StringBuilder("CarLoanContent{");
            sb.append("paymentPlanFlag='").append(paymentPlanFlag).append('\'');
            sb.append(", isApplyLoanBuyCar='").append(isApplyLoanBuyCar).append('\'');
            sb.append(", repaymentCardNo='").append(repaymentCardNo).append('\'');
            sb.append(", allowCount=").append(allowCount);
            sb.append(", exceedBill=").append(exceedBill);
            sb.append(", monthRecentBill=").append(monthRecentBill);
            sb.append(", proximoRecentBill=").append(proximoRecentBill);
            sb.append(", loanBuyCarInfo=").append(loanBuyCarInfo);
            sb.append('}');
            return sb.toString();
        }

        // Purchase details, all kept as text, including the amount in feeAmt.
        private class LoanBuyCarInfo extends BaseContent {
            private String purchaseNum;
            private String purchaseAddr;
            private String feeAmt;
            private String brand;

            String getPurchaseNum() {
                return purchaseNum;
            }

            void setPurchaseNum(String purchaseNum) {
                this.purchaseNum = purchaseNum;
            }

            String getPurchaseAddr() {
                return purchaseAddr;
            }

            void setPurchaseAddr(String purchaseAddr) {
                this.purchaseAddr = purchaseAddr;
            }

            String getFeeAmt() {
                return feeAmt;
            }

            void setFeeAmt(String feeAmt) {
                this.feeAmt = feeAmt;
            }

            String getBrand() {
                return brand;
            }

            void setBrand(String brand) {
                this.brand = brand;
            }

            @Override
            public String toString() {
                final StringBuilder sb = new StringBuilder("LoanBuyCarInfo{");
                sb.append("purchaseNum='").append(purchaseNum).append('\'');
                sb.append(", purchaseAddr='").append(purchaseAddr).append('\'');
                sb.append(", feeAmt='").append(feeAmt).append('\'');
                sb.append(", brand='").append(brand).append('\'');
                sb.append('}');
                return sb.toString();
            }
        }

        // Used for both the current and the next bill. repayMentParam is handed to the outer bean
        // as the same list instance.
        private class MonthRecentBill extends BaseContent {
            private String fee;
            private String dueDate;
            private List<Object> repayMentParam;

            String getFee() {
                return fee;
            }

            void setFee(String fee) {
                this.fee = fee;
            }

            String getDueDate() {
                return dueDate;
            }

            void setDueDate(String dueDate) {
                this.dueDate = dueDate;
            }

            List<Object> getRepayMentParam() {
                return repayMentParam;
            }

            void setRepayMentParam(List<Object> repayMentParam) {
                this.repayMentParam = repayMentParam;
            }

            @Override
            public String toString() {
                final StringBuilder sb = new StringBuilder("MonthRecentBill{");
                sb.append("fee='").append(fee).append('\'');
                sb.append(", dueDate='").append(dueDate).append('\'');
                sb.append(", repayMentParam=").append(repayMentParam);
                sb.append('}');
                return sb.toString();
            }
        }

        // Overdue bill: three amounts kept as unformatted text, plus its own repayment parameter
        // list.
        private class ExceedBill extends BaseContent {
            private String exceedFee;
            private String exceedPrincipalAndInterest;
            private String exceedInterest;
            private List<Object> repayMentParam;

            String getExceedFee() {
                return exceedFee;
            }

            void setExceedFee(String exceedFee) {
                this.exceedFee = exceedFee;
            }

            String getExceedPrincipalAndInterest() {
                return exceedPrincipalAndInterest;
            }

            void setExceedPrincipalAndInterest(String exceedPrincipalAndInterest) {
                this.exceedPrincipalAndInterest = exceedPrincipalAndInterest;
            }

            String getExceedInterest() {
                return exceedInterest;
            }

            void setExceedInterest(String exceedInterest) {
                this.exceedInterest = exceedInterest;
            }

            List<Object> getRepayMentParam() {
                return repayMentParam;
            }

            void setRepayMentParam(List<Object> repayMentParam) {
                this.repayMentParam = repayMentParam;
            }

            @Override
            public String toString() {
                final StringBuilder sb = new StringBuilder("ExceedBill{");
                sb.append("exceedFee='").append(exceedFee).append('\'');
                sb.append(", exceedPrincipalAndInterest='").append(exceedPrincipalAndInterest).append('\'');
                sb.append(", exceedInterest='").append(exceedInterest).append('\'');
                sb.append(", repayMentParam=").append(repayMentParam);
                sb.append('}');
                return sb.toString();
            }
        }
    }
}
