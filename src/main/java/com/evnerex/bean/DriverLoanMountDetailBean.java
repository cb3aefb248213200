/*
 * Holds a repayment summary whose numbers are stored as text and converted on each read. Getters
 * parse the text and return 0 when StringUtil.emptyString reports it empty; setters store the
 * string form of a number.
 */
package com.evnerex.bean;

import com.raltevio.sdk.utils.StringUtil;

public class DriverLoanMountDetailBean extends BaseBean {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean {
        private String shallRepayAmount;
        private String shallRepayNumber;
        private String shallRepayDate;
        private String exceedFee;

        /**
         * Parses on every call. Text that is not a valid double, such as "12,5", makes
         * Double.parseDouble throw NumberFormatException.
         */
        public double getShallRepayAmount() {
            return StringUtil.emptyString(shallRepayAmount)
                    ? 0
                    : Double.parseDouble(shallRepayAmount);
        }

        /**
         * Concatenation uses Double.toString, so 100 is stored as "100.0" and reads back as 100.0.
         */
        public void setShallRepayAmount(double shallRepayAmount) {
            this.shallRepayAmount = shallRepayAmount + "";
        }

        /**
         * Needs whole-number text: "3" gives 3, but "3.0" makes Integer.parseInt throw. The int
         * setter always writes the whole-number form.
         */
        public int getShallRepayNumber() {
            return StringUtil.emptyString(shallRepayNumber)
                    ? 0
                    : Integer.parseInt(shallRepayNumber);
        }

        public void setShallRepayNumber(int shallRepayNumber) {
            this.shallRepayNumber = shallRepayNumber + "";
        }

        public String getShallRepayDate() {
            return shallRepayDate;
        }

        public void setShallRepayDate(String shallRepayDate) {
            this.shallRepayDate = shallRepayDate;
        }

        public double getExceedFee() {
            return StringUtil.emptyString(exceedFee)
                    ? 0
                    : Double.parseDouble(exceedFee);
        }

        public void setExceedFee(double exceedFee) {
            this.exceedFee = exceedFee + "";
        }
    }
}
