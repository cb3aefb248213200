/*
 * Holds the detail of a driver loan: one content object with period, dates, amounts, status, a
 * demand id, photo text and a list of contract files. Amounts are plain doubles, and dates and
 * status are strings, all stored and returned exactly as set, with no null handling or formatting.
 * ContentBean and ContractUrlBean are static nested classes, so they can be created without an
 * outer bean instance.
 */
package com.evnerex.bean;

import java.util.List;

public class DriverLoanInputDetailBean extends BaseBean {

    /**
     * Null until set, and getContent returns it as is, so callers must check for null before
     * reading loan fields.
     */
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean {
        /**
         * Primitive fields default to 0 or 0.0 when never set, so an absent value reads the same
         * as a real zero.
         */
        private int    period;
        private double repaidInterest;
        /**
         * Dates are kept as strings in whatever form they arrive; nothing here parses or validates
         * them.
         */
        private String endDate;
        private double penalty;
        private double poundage;
        private double usingAmount;
        /**
         * A single string, not a list; nothing here splits it into separate photos.
         */
        private String expensePhotos;
        private double loanAmount;
        private String demandId;
        /**
         * Free text with no fixed set of values checked in this class.
         */
        private String loanStatus;
        private double repaidAmount;
        private String startDate;
        /**
         * Null until set. The getter returns this same list without copying, so edits made through
         * it change the bean.
         */
        private List<ContractUrlBean> contractUrl;

        public int getPeriod() {
            return period;
        }

        public void setPeriod(int period) {
            this.period = period;
        }

        public double getRepaidInterest() {
            return repaidInterest;
        }

        public void setRepaidInterest(double repaidInterest) {
            this.repaidInterest = repaidInterest;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public double getPenalty() {
            return penalty;
        }

        public void setPenalty(double penalty) {
            this.penalty = penalty;
        }

        public double getPoundage() {
            return poundage;
        }

        public void setPoundage(double poundage) {
            this.poundage = poundage;
        }

        public double getUsingAmount() {
            return usingAmount;
        }

        public void setUsingAmount(double usingAmount) {
            this.usingAmount = usingAmount;
        }

        public String getExpensePhotos() {
            return expensePhotos;
        }

        public void setExpensePhotos(String expensePhotos) {
            this.expensePhotos = expensePhotos;
        }

        public double getLoanAmount() {
            return loanAmount;
        }

        public void setLoanAmount(double loanAmount) {
            this.loanAmount = loanAmount;
        }

        public String getDemandId() {
            return demandId;
        }

        public void setDemandId(String demandId) {
            this.demandId = demandId;
        }

        public String getLoanStatus() {
            return loanStatus;
        }

        public void setLoanStatus(String loanStatus) {
            this.loanStatus = loanStatus;
        }

        public double getRepaidAmount() {
            return repaidAmount;
        }

        public void setRepaidAmount(double repaidAmount) {
            this.repaidAmount = repaidAmount;
        }

        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public List<ContractUrlBean> getContractUrl() {
            return contractUrl;
        }

        public void setContractUrl(List<ContractUrlBean> contractUrl) {
            this.contractUrl = contractUrl;
        }

        /**
         * One contract file, described by name, URL and type, all kept as strings.
         */
        public static class ContractUrlBean {
            private String fileName;
            private String fileUrl;
            private String fileType;

            public String getFileName() {
                return fileName;
            }

            public void setFileName(String fileName) {
                this.fileName = fileName;
            }

            public String getFileUrl() {
                return fileUrl;
            }

            public void setFileUrl(String fileUrl) {
                this.fileUrl = fileUrl;
            }

            public String getFileType() {
                return fileType;
            }

            public void setFileType(String fileType) {
                this.fileType = fileType;
            }
        }
    }
}
