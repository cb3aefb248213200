/*
 * Models a bills response: a content object carrying up to two repayment summaries, one for a
 * driver loan and one for a car loan, plus an association id and extra info kept as untyped
 * Object. Each summary is a plain holder filled through its setters. The only logic is in the two
 * shallRepayAmount getters, which return "0" when the stored amount is empty. Content and either
 * summary may be null if never set, so callers must check each level before reading.
 */
package com.evnerex.bean;

import com.raltevio.sdk.utils.StringUtil;

public class MyBillsBean extends BaseBean {


    private ContentBean content;
    /**
     * Typed as Object, so the value is stored exactly as given and callers must check its runtime
     * type before using it.
     */
    private Object associationId;
    private Object additionalInfo;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public Object getAssociationId() {
        return associationId;
    }

    public void setAssociationId(Object associationId) {
        this.associationId = associationId;
    }

    public Object getAdditionalInfo() {
        return additionalInfo;
    }

    public void setAdditionalInfo(Object additionalInfo) {
        this.additionalInfo = additionalInfo;
    }

    /**
     * Static nested, so it can be created without an enclosing MyBillsBean; either summary stays
     * null until its setter is called.
     */
    public static class ContentBean {

        private DriverLoanShallRepayBean driverLoanShallRepay;
        private CarLoanShallRepayBean carLoanShallRepay;

        public DriverLoanShallRepayBean getDriverLoanShallRepay() {
            return driverLoanShallRepay;
        }

        public void setDriverLoanShallRepay(DriverLoanShallRepayBean driverLoanShallRepay) {
            this.driverLoanShallRepay = driverLoanShallRepay;
        }

        public CarLoanShallRepayBean getCarLoanShallRepay() {
            return carLoanShallRepay;
        }

        public void setCarLoanShallRepay(CarLoanShallRepayBean carLoanShallRepay) {
            this.carLoanShallRepay = carLoanShallRepay;
        }

        public static class DriverLoanShallRepayBean {
            private String shallRepayDate;
            /**
             * Primitive int, so an unset value reads as 0 and cannot be told apart from a real
             * zero.
             */
            private int shallRepayNumber;
            private String shallRepayAmount;
            private String driverLoanStatus;
            private String exceedFee;

            public String getShallRepayDate() {
                return shallRepayDate;
            }

            public void setShallRepayDate(String shallRepayDate) {
                this.shallRepayDate = shallRepayDate;
            }

            public int getShallRepayNumber() {
                return shallRepayNumber;
            }

            public void setShallRepayNumber(int shallRepayNumber) {
                this.shallRepayNumber = shallRepayNumber;
            }

            public String getShallRepayAmount() {
                // Returns "0" when StringUtil.emptyString reports the stored amount empty. A set
                // value such as "150.00" is returned unchanged, so code that parses the result
                // always gets a number-like string in the empty case.
                return StringUtil.emptyString(shallRepayAmount) ? "0" : shallRepayAmount;
            }

            public void setShallRepayAmount(String shallRepayAmount) {
                this.shallRepayAmount = shallRepayAmount;
            }

            public String getDriverLoanStatus() {
                return driverLoanStatus;
            }

            public void setDriverLoanStatus(String driverLoanStatus) {
                this.driverLoanStatus = driverLoanStatus;
            }

            public String getExceedFee() {
                return exceedFee;
            }

            public void setExceedFee(String exceedFee) {
                this.exceedFee = exceedFee;
            }
        }

        public static class CarLoanShallRepayBean {

            private String shallRepayAmount;
            private String dueDate;
            private String paymentPlanFlag;
            /**
             * Held as a double while the other amounts here are strings, so it has no empty state
             * and an unset value reads as 0.0.
             */
            private double repaymentAmt;
            private String exceedFee;

            public double getRepaymentAmt() {
                return repaymentAmt;
            }

            public void setRepaymentAmt(double repaymentAmt) {
                this.repaymentAmt = repaymentAmt;
            }

            public String getPaymentPlanFlag() {
                return paymentPlanFlag;
            }

            public void setPaymentPlanFlag(String paymentPlanFlag) {
                this.paymentPlanFlag = paymentPlanFlag;
            }

            public String getDueDate() {
                return dueDate;
            }

            public void setDueDate(String dueDate) {
                this.dueDate = dueDate;
            }

            public String getShallRepayAmount() {
                // Same fallback as the driver-loan getter: an empty stored amount yields "0", and
                // anything else is returned as set.
                return StringUtil.emptyString(shallRepayAmount) ? "0" : shallRepayAmount;
            }

            public void setShallRepayAmount(String shallRepayAmount) {
                this.shallRepayAmount = shallRepayAmount;
            }

            public String getExceedFee() {
                return exceedFee;
            }

            public void setExceedFee(String exceedFee) {
                this.exceedFee = exceedFee;
            }
        }
    }
}
