/*
 * Represents one installment row of a repayment plan, holding its amounts, due date, period
 * numbers and repayment status. Every field is a string that is set and read unchanged, so parsing
 * amounts or dates and turning the status into text are left to callers. toString lists every
 * field for logging.
 */
package com.evnerex.bean;

public class RepaymentPlanInfo extends BaseContent {
    private String principal;//本金
    private String interest;//利息
    private String dueDate;//应还日期
    private String cycleNum;//期数
    private String repayStats;//还款状态
    private String penalizedAmt;//已罚金额
    private String finCycleLimit;//总期数
    private String principalInterest;//本息
    private String fee;//服务费

    public String getPrincipalInterest() {
        return principalInterest;
    }

    public void setPrincipalInterest(String principalInterest) {
        this.principalInterest = principalInterest;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    /**
     * Pairs with getCycleNum: a row with cycleNum "3" and finCycleLimit "12" is the third of
     * twelve periods. Both are strings, so parse them before comparing.
     */
    public String getFinCycleLimit() {
        return finCycleLimit;
    }

    public void setFinCycleLimit(String finCycleLimit) {
        this.finCycleLimit = finCycleLimit;
    }

    public void setPrincipal(String principal) {
        this.principal = principal;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public void setCycleNum(String cycleNum) {
        this.cycleNum = cycleNum;
    }

    public void setRepayStats(String repayStats) {
        this.repayStats = repayStats;
    }

    public void setPenalizedAmt(String penalizedAmt) {
        this.penalizedAmt = penalizedAmt;
    }

    public String getPrincipal() {
        return principal;
    }

    public String getInterest() {
        return interest;
    }

    public String getDueDate() {
        return dueDate;
    }

    public String getCycleNum() {
        return cycleNum;
    }

    /**
     * Returns the raw status string; no label mapping is done here.
     */
    public String getRepayStats() {
        return repayStats;
    }

    public String getPenalizedAmt() {
        return penalizedAmt;
    }

    @Override
    public String toString() {
        // Prints all nine fields in declaration order, each quoted, for example principal='1000',
        // interest='12.5'.
        final StringBuilder sb = new StringBuilder("RepaymentPlanInfo{");
        sb.append("principal='").append(principal).append('\'');
        sb.append(", interest='").append(interest).append('\'');
        sb.append(", dueDate='").append(dueDate).append('\'');
        sb.append(", cycleNum='").append(cycleNum).append('\'');
        sb.append(", repayStats='").append(repayStats).append('\'');
        sb.append(", penalizedAmt='").append(penalizedAmt).append('\'');
        sb.append(", finCycleLimit='").append(finCycleLimit).append('\'');
        sb.append(", principalInterest='").append(principalInterest).append('\'');
        sb.append(", fee='").append(fee).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
