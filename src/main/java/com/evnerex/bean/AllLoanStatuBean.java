/*
 * Models one combined loan status response. Its content bundles a card binding flag, a nested loan
 * eligibility envelope, the car loan bill details and a nested amount limit envelope. The nested
 * envelopes repeat the outer code, msg and content layout, and @SerializedName maps their code and
 * msg keys onto the fields codeX and msgX. Every class is a static nested bean with plain
 * accessors; the only logic sits in getFee and getExceedFee, which put "0" in place of an empty
 * value. Bill amounts and counts are kept as strings, while repaymentAmt and the amount limit
 * figures are doubles.
 */
package com.evnerex.bean;

import com.google.gson.annotations.SerializedName;
import com.raltevio.sdk.utils.StringUtil;

import java.util.List;

public class AllLoanStatuBean extends BaseBean {

    /**
     * associationId : null
     * additionalInfo : null
     */

    private ContentBeanXX content;
    /**
     * Typed Object, like additionalInfo below, so any JSON value is accepted; the sample shows
     * null, and a caller checks the runtime type before using it.
     */
    private Object associationId;
    private Object additionalInfo;

    /**
     * Returns the stored content as is, or null when the response has none, so each level of a
     * nested getter chain needs its own null check.
     */
    public ContentBeanXX getContent() {
        return content;
    }

    public void setContent(ContentBeanXX content) {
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
     * Static, so it can be built without an enclosing AllLoanStatuBean. In the sample, isBindCard
     * is true, the eligibility envelope has a code and message with null content, and all four
     * amount limit figures are 0.
     */
    public static class ContentBeanXX {
        /**
         * isBindCard : true
         * driverLoanApplyStatus : {"code":20007,"msg":"您的借款事件正在审核中","content":null,"associationId":null,"additionalInfo":null}
         * driverAmountLimit : {"code":0,"msg":"","content":{"totalAmount":0,"availableAmount":0,"shallRepayAmount":0,"unreadNumber":0}}
         */

        private boolean isBindCard;                                                 //是否绑定车部贷
        /**
         * Typed as its own envelope class, so the eligibility result carries a code and msg
         * separate from those of the outer response.
         */
        private DriverLoanApplyStatusBean driverLoanApplyStatus;                    //借款资格
        /**
         * Car loan bill details; the sample leaves this key out, in which case the field stays
         * null.
         */
        private AppCarLoanBean appCarLoan;
        /**
         * An embedded envelope, like driverLoanApplyStatus; the figures themselves sit one level
         * deeper, in its content.
         */
        private DriverAmountLimitBean driverAmountLimit;                            //额度盒子

        /**
         * The accessors are named isBindCard and setBindCard, while the field keeps the JSON name
         * isBindCard; Gson binds by field name, so renaming the field would stop it being filled.
         * A missing key leaves it false.
         */
        public boolean isBindCard() {
            return isBindCard;
        }

        public void setBindCard(boolean bindCard) {
            isBindCard = bindCard;
        }

        public DriverLoanApplyStatusBean getDriverLoanApplyStatus() {
            return driverLoanApplyStatus;
        }

        public void setDriverLoanApplyStatus(DriverLoanApplyStatusBean driverLoanApplyStatus) {
            this.driverLoanApplyStatus = driverLoanApplyStatus;
        }

        public AppCarLoanBean getAppCarLoan() {
            return appCarLoan;
        }

        public void setAppCarLoan(AppCarLoanBean appCarLoan) {
            this.appCarLoan = appCarLoan;
        }

        public DriverAmountLimitBean getDriverAmountLimit() {
            return driverAmountLimit;
        }

        public void setDriverAmountLimit(DriverAmountLimitBean driverAmountLimit) {
            this.driverAmountLimit = driverAmountLimit;
        }

        /**
         * Embedded result envelope with its own code, msg and content; its code is read separately
         * from the outer response's code.
         */
        public static class DriverLoanApplyStatusBean {
            /**
             * code : 20007
             * msg : 您的借款事件正在审核中
             * content : null
             * associationId : null
             * additionalInfo : null
             */

            @SerializedName("code")
            private int codeX;
            /**
             * Binds the JSON key msg to msgX; the Java field name can change freely, but changing
             * this string stops the message from being parsed.
             */
            @SerializedName("msg")
            private String msgX;
            /**
             * Null in the sample, so getContent can return null even when code and msg are
             * present.
             */
            private ContentBean content;
            private Object associationId;
            private Object additionalInfo;

            /**
             * An int field, so a response without a code reads as 0, which cannot be told apart
             * from an explicit 0.
             */
            public int getCodeX() {
                return codeX;
            }

            public void setCodeX(int codeX) {
                this.codeX = codeX;
            }

            public String getMsgX() {
                return msgX;
            }

            public void setMsgX(String msgX) {
                this.msgX = msgX;
            }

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
             * Holds the reason fields and the status code as strings; a String status keeps the
             * leading zero of a code such as "01", which an int would turn into 1.
             */
            public static class ContentBean {
                /**
                 * 界面提示
                 */
                private String rejectReason;
                /**
                 * 后台备注
                 */
                private String rejectComment;
                /**
                 *  00:资质不符合，不可再申请；01:审核中；02:通过；03:未申请；04:日期未到，不可申请；
                 *  05:资质已过期，不可再申请；06:资质不符合，可再申请；07:  资质审核不通过
                 */
                private String status;

                public String getRejectReason() {
                    return rejectReason;
                }

                public void setRejectReason(String rejectReason) {
                    this.rejectReason = rejectReason;
                }

                public String getRejectComment() {
                    return rejectComment;
                }

                public void setRejectComment(String rejectComment) {
                    this.rejectComment = rejectComment;
                }

                /**
                 * Returns the raw code, or null when it is absent, so comparisons put the constant
                 * first, e.g. "02".equals(getStatus()).
                 */
                public String getStatus() {
                    return status;
                }

                public void setStatus(String status) {
                    this.status = status;
                }
            }
        }

        /**
         * Car loan details: the amount, the most recent and upcoming bills, the overdue bill, the
         * repayment method flag and the limits. Each bill is its own class, so a bill that is
         * absent comes back as null rather than as an empty object.
         */
        public static class AppCarLoanBean {
            /**
             * repaymentAmt : 5001
             * paymentPlanFlag :
             * exceedBill : {"principal":"","exceedPrincipalAndInterest":"","interest":"","exceedInterest":"","penalizedAmt":"","exceedFee":"","repayMentParam":[{"finCycleLimit":"1","projNo":"12","repayPlanKey":1},{"finCycleLimit":"2","projNo":"12","repayPlanKey":1}]}
             * allowCount : 5                                    //申请借款次数上限
             * isApplyLoanBuyCar : 1                             //是否申请买车贷产品
             */

            private double repaymentAmt;                                                       //借款金额
            private MonthRecentBillBean monthRecentBill;                                       //最近一期账单
            private String paymentPlanFlag;                                                    //还款方式
            private ProximoRecentBillBean proximoRecentBill;                                   //近期待还款账单
            private ExceedBillBean exceedBill;                                                 //已逾期账单
            /**
             * Kept as text although the sample value is 5, so callers parse it before counting; a
             * missing key gives null, not 0.
             */
            private String allowCount;                                                         //申请借款上限数量
            /**
             * A text flag, e.g. "1" in the sample, compared as a string; null means the key was
             * absent.
             */
            private String isApplyLoanBuyCar;                                                  //是否申请买车贷产品
            /**
             * No sample value is given; the field is null when the response omits it.
             */
            private String repaymentCardNo;                                                    //还款银行卡

            /**
             * A double, so a missing amount reads as 0.0 and the sample value 5001 reads as
             * 5001.0.
             */
            public double getRepaymentAmt() {
                return repaymentAmt;
            }

            public void setRepaymentAmt(double repaymentAmt) {
                this.repaymentAmt = repaymentAmt;
            }

            public MonthRecentBillBean getMonthRecentBill() {
                return monthRecentBill;
            }

            public void setMonthRecentBill(MonthRecentBillBean monthRecentBill) {
                this.monthRecentBill = monthRecentBill;
            }

            public String getPaymentPlanFlag() {
                return paymentPlanFlag;
            }

            public void setPaymentPlanFlag(String paymentPlanFlag) {
                this.paymentPlanFlag = paymentPlanFlag;
            }

            public ProximoRecentBillBean getProximoRecentBill() {
                return proximoRecentBill;
            }

            public void setProximoRecentBill(ProximoRecentBillBean proximoRecentBill) {
                this.proximoRecentBill = proximoRecentBill;
            }

            public ExceedBillBean getExceedBill() {
                return exceedBill;
            }

            public void setExceedBill(ExceedBillBean exceedBill) {
                this.exceedBill = exceedBill;
            }

            public String getAllowCount() {
                return allowCount;
            }

            public void setAllowCount(String allowCount) {
                this.allowCount = allowCount;
            }

            public String getIsApplyLoanBuyCar() {
                return isApplyLoanBuyCar;
            }

            public void setIsApplyLoanBuyCar(String isApplyLoanBuyCar) {
                this.isApplyLoanBuyCar = isApplyLoanBuyCar;
            }

            public String getRepaymentCardNo() {
                return repaymentCardNo;
            }

            public void setRepaymentCardNo(String repaymentCardNo) {
                this.repaymentCardNo = repaymentCardNo;
            }

            /**
             * Most recent bill, with amounts, dates and plan keys as strings except dateTime, plus
             * the list of repayment parameters. Only getFee changes what it returns; every other
             * getter gives the stored value, or null when it is absent.
             */
            public static class MonthRecentBillBean {
                /**
                 * dateTime :                                     //账单时间
                 * fee : 0                                        //还款手续费
                 * dueDate :                                      //还款日期
                 * projNo : 1                                     //监管编号
                 * principalInterest : 8000                       //本息和
                 * interest :                                     //利息
                 * finCycleLimit :                                //消费期限
                 * cycleNum : 1                                   //期数
                 * repayPlanKey :                                 //还款计划号
                 * repayStats : 10                                //还款状态
                 * penalizedAmt :                                 //罚金
                 */

                private long dateTime;
                /**
                 * Raw fee text; getFee returns "0" in place of an empty value.
                 */
                private String fee;
                private String dueDate;
                private String projNo;
                private String principalInterest;
                /**
                 * Not in the sample above, but still filled when the response includes it.
                 */
                private String principal;
                private String interest;
                private String finCycleLimit;
                private String cycleNum;
                private String repayPlanKey;
                /**
                 * Status code text, e.g. "10" in the sample, kept as a String like the other
                 * status fields.
                 */
                private String repayStats;
                private String penalizedAmt;
                private List<RepayMentParamBean> repayMentParam;

                /**
                 * A long, so a missing timestamp reads as 0; in RepayMentParamBean, by contrast,
                 * dateTime stays a String.
                 */
                public long getDateTime() {
                    return dateTime;
                }

                public void setDateTime(long dateTime) {
                    this.dateTime = dateTime;
                }

                /**
                 * Returns "0" whenever StringUtil.emptyString(fee) is true and otherwise the
                 * stored text, so a stored "12.50" comes back unchanged. setFee stores the raw
                 * value, so getFee right after setFee may not return its argument.
                 */
                public String getFee() {
                    return StringUtil.emptyString(fee) ? "0" : fee;
                }

                public void setFee(String fee) {
                    this.fee = fee;
                }

                public String getDueDate() {
                    return dueDate;
                }

                public void setDueDate(String dueDate) {
                    this.dueDate = dueDate;
                }

                public String getProjNo() {
                    return projNo;
                }

                public void setProjNo(String projNo) {
                    this.projNo = projNo;
                }

                public String getPrincipalInterest() {
                    return principalInterest;
                }

                public void setPrincipalInterest(String principalInterest) {
                    this.principalInterest = principalInterest;
                }

                public String getPrincipal() {
                    return principal;
                }

                public void setPrincipal(String principal) {
                    this.principal = principal;
                }

                public String getInterest() {
                    return interest;
                }

                public void setInterest(String interest) {
                    this.interest = interest;
                }

                public String getFinCycleLimit() {
                    return finCycleLimit;
                }

                public void setFinCycleLimit(String finCycleLimit) {
                    this.finCycleLimit = finCycleLimit;
                }

                public String getCycleNum() {
                    return cycleNum;
                }

                public void setCycleNum(String cycleNum) {
                    this.cycleNum = cycleNum;
                }

                public String getRepayPlanKey() {
                    return repayPlanKey;
                }

                public void setRepayPlanKey(String repayPlanKey) {
                    this.repayPlanKey = repayPlanKey;
                }

                public String getRepayStats() {
                    return repayStats;
                }

                public void setRepayStats(String repayStats) {
                    this.repayStats = repayStats;
                }

                public String getPenalizedAmt() {
                    return penalizedAmt;
                }

                public void setPenalizedAmt(String penalizedAmt) {
                    this.penalizedAmt = penalizedAmt;
                }

                /**
                 * Returns the stored list itself, so changes made through it alter this bean; it
                 * is null when the key is absent.
                 */
                public List<RepayMentParamBean> getRepayMentParam() {
                    return repayMentParam;
                }

                public void setRepayMentParam(List<RepayMentParamBean> repayMentParam) {
                    this.repayMentParam = repayMentParam;
                }

                /**
                 * One entry of the repayment parameter list. All four fields are Strings, and Gson
                 * reads a JSON number, such as the sample repayPlanKey 1, as the text "1".
                 */
                public static class RepayMentParamBean {
                    /**
                     * dateTime :
                     * finCycleLimit :
                     * projNo :
                     * repayPlanKey : 1
                     */
                    private String dateTime;
                    private String finCycleLimit;
                    private String projNo;
                    private String repayPlanKey;

                    public String getDateTime() {
                        return dateTime;
                    }

                    public void setDateTime(String dateTime) {
                        this.dateTime = dateTime;
                    }

                    public String getFinCycleLimit() {
                        return finCycleLimit;
                    }

                    public void setFinCycleLimit(String finCycleLimit) {
                        this.finCycleLimit = finCycleLimit;
                    }

                    public String getProjNo() {
                        return projNo;
                    }

                    public void setProjNo(String projNo) {
                        this.projNo = projNo;
                    }

                    public String getRepayPlanKey() {
                        return repayPlanKey;
                    }

                    public void setRepayPlanKey(String repayPlanKey) {
                        this.repayPlanKey = repayPlanKey;
                    }
                }
            }

            /**
             * Upcoming bill with the same fields as MonthRecentBillBean except the parameter list;
             * getFee again puts "0" in place of an empty fee.
             */
            public static class ProximoRecentBillBean {
                /**
                 * dateTime :                                                    //账单时间
                 * principal :
                 * interest :
                 * finCycleLimit :
                 * fee :
                 * dueDate :
                 * cycleNum :
                 * projNo :
                 * repayPlanKey :
                 * repayStats : 00
                 * principalInterest :                                           //本息和
                 * penalizedAmt :                                                //罚金
                 */

                private long dateTime;
                private String principal;
                private String interest;
                private String finCycleLimit;
                private String fee;
                private String dueDate;
                private String cycleNum;
                private String projNo;
                private String repayPlanKey;
                /**
                 * The sample value is "00"; as a String, the two-digit form is kept.
                 */
                private String repayStats;
                private String principalInterest;
                private String penalizedAmt;

                /**
                 * A missing dateTime reads as 0 because the field is a long.
                 */
                public long getDateTime() {
                    return dateTime;
                }

                public void setDateTime(long dateTime) {
                    this.dateTime = dateTime;
                }

                public String getPrincipal() {
                    return principal;
                }

                public void setPrincipal(String principal) {
                    this.principal = principal;
                }

                public String getInterest() {
                    return interest;
                }

                public void setInterest(String interest) {
                    this.interest = interest;
                }

                public String getFinCycleLimit() {
                    return finCycleLimit;
                }

                public void setFinCycleLimit(String finCycleLimit) {
                    this.finCycleLimit = finCycleLimit;
                }

                /**
                 * Same rule as MonthRecentBillBean.getFee: it returns "0" when
                 * StringUtil.emptyString(fee) holds.
                 */
                public String getFee() {
                    return StringUtil.emptyString(fee) ? "0" : fee;
                }

                public void setFee(String fee) {
                    this.fee = fee;
                }

                public String getDueDate() {
                    return dueDate;
                }

                public void setDueDate(String dueDate) {
                    this.dueDate = dueDate;
                }

                public String getCycleNum() {
                    return cycleNum;
                }

                public void setCycleNum(String cycleNum) {
                    this.cycleNum = cycleNum;
                }

                public String getProjNo() {
                    return projNo;
                }

                public void setProjNo(String projNo) {
                    this.projNo = projNo;
                }

                public String getRepayPlanKey() {
                    return repayPlanKey;
                }

                public void setRepayPlanKey(String repayPlanKey) {
                    this.repayPlanKey = repayPlanKey;
                }

                public String getRepayStats() {
                    return repayStats;
                }

                public void setRepayStats(String repayStats) {
                    this.repayStats = repayStats;
                }

                public String getPrincipalInterest() {
                    return principalInterest;
                }

                public void setPrincipalInterest(String principalInterest) {
                    this.principalInterest = principalInterest;
                }

                public String getPenalizedAmt() {
                    return penalizedAmt;
                }

                public void setPenalizedAmt(String penalizedAmt) {
                    this.penalizedAmt = penalizedAmt;
                }
            }

            /**
             * Overdue bill amounts, all as strings, with its own list type for the repayment
             * parameters. Only getExceedFee puts "0" in place of an empty value; principal,
             * interest and penalizedAmt come back null when absent.
             */
            public static class ExceedBillBean {
                /**
                 * principal :                                  //逾期本金
                 * exceedPrincipalAndInterest :                 //逾期本息
                 * interest :                                   //逾期利息
                 * exceedInterest :                             //逾期罚息
                 * penalizedAmt :                               //逾期罚款
                 * exceedFee :                                  //逾期费用
                 * repayMentParam : [{"finCycleLimit":"1","projNo":"12","repayPlanKey":1},{"finCycleLimit":"2","projNo":"12","repayPlanKey":1}]
                 */

                private String principal;
                private String exceedPrincipalAndInterest;
                private String interest;
                private String exceedInterest;
                private String penalizedAmt;
                private String exceedFee;
                /**
                 * The elements are RepayMentParamBeanX, not RepayMentParamBean, so this list
                 * cannot be passed where the month bill's list type is expected.
                 */
                private List<RepayMentParamBeanX> repayMentParam;

                public String getPrincipal() {
                    return principal;
                }

                public void setPrincipal(String principal) {
                    this.principal = principal;
                }

                public String getExceedPrincipalAndInterest() {
                    return exceedPrincipalAndInterest;
                }

                public void setExceedPrincipalAndInterest(String exceedPrincipalAndInterest) {
                    this.exceedPrincipalAndInterest = exceedPrincipalAndInterest;
                }

                public String getInterest() {
                    return interest;
                }

                public void setInterest(String interest) {
                    this.interest = interest;
                }

                public String getExceedInterest() {
                    return exceedInterest;
                }

                public void setExceedInterest(String exceedInterest) {
                    this.exceedInterest = exceedInterest;
                }

                public String getPenalizedAmt() {
                    return penalizedAmt;
                }

                public void setPenalizedAmt(String penalizedAmt) {
                    this.penalizedAmt = penalizedAmt;
                }

                /**
                 * Returns "0" whenever StringUtil.emptyString(exceedFee) is true; any other value
                 * is returned as stored.
                 */
                public String getExceedFee() {
                    return StringUtil.emptyString(exceedFee) ? "0" : exceedFee;
                }

                public void setExceedFee(String exceedFee) {
                    this.exceedFee = exceedFee;
                }

                public List<RepayMentParamBeanX> getRepayMentParam() {
                    return repayMentParam;
                }

                public void setRepayMentParam(List<RepayMentParamBeanX> repayMentParam) {
                    this.repayMentParam = repayMentParam;
                }

                /**
                 * Three-field parameter entry, without the dateTime found in RepayMentParamBean.
                 * The sample shows two entries, with finCycleLimit "1" and "2", both having projNo
                 * "12".
                 */
                public static class RepayMentParamBeanX {
                    /**
                     * finCycleLimit : 1
                     * projNo : 12
                     * repayPlanKey : 1
                     */

                    private String finCycleLimit;
                    private String projNo;
                    private String repayPlanKey;

                    public String getFinCycleLimit() {
                        return finCycleLimit;
                    }

                    public void setFinCycleLimit(String finCycleLimit) {
                        this.finCycleLimit = finCycleLimit;
                    }

                    public String getProjNo() {
                        return projNo;
                    }

                    public void setProjNo(String projNo) {
                        this.projNo = projNo;
                    }

                    public String getRepayPlanKey() {
                        return repayPlanKey;
                    }

                    public void setRepayPlanKey(String repayPlanKey) {
                        this.repayPlanKey = repayPlanKey;
                    }
                }
            }
        }

        /**
         * Amount limit envelope with code, msg and content but, unlike DriverLoanApplyStatusBean,
         * no associationId or additionalInfo fields, so Gson skips those keys if they are sent.
         */
        public static class DriverAmountLimitBean {
            /**
             * code : 0
             * msg :
             * content : {"totalAmount":0,"availableAmount":0,"shallRepayAmount":0,"unreadNumber":0}
             */

            @SerializedName("code")
            private int codeX;
            /**
             * Same mapping as in DriverLoanApplyStatusBean: the JSON key msg fills msgX.
             */
            @SerializedName("msg")
            private String msgX;
            private ContentBeanX content;

            public String getMsgX() {
                return msgX;
            }

            public void setMsgX(String msgX) {
                this.msgX = msgX;
            }

            /**
             * A missing code reads as 0, the same value the sample sends explicitly.
             */
            public int getCodeX() {
                return codeX;
            }

            public void setCodeX(int codeX) {
                this.codeX = codeX;
            }

            /**
             * Null when the envelope carries no content, so check it before reading the figures.
             */
            public ContentBeanX getContent() {
                return content;
            }

            public void setContent(ContentBeanX content) {
                this.content = content;
            }

            /**
             * Limit figures as doubles and the unread count as an int; the sample sends 0 for
             * each, which is also what a missing key leaves.
             */
            public static class ContentBeanX {
                /**
                 * totalAmount : 0
                 * availableAmount : 0
                 * shallRepayAmount : 0
                 * unreadNumber : 0
                 */

                private double totalAmount;                                       //授信总额
                private double availableAmount;                                   //可借额度
                private double shallRepayAmount;                                  //待还总额
                private int unreadNumber;                                         //红点信息

                public int getUnreadNumber() {
                    return unreadNumber;
                }

                public void setUnreadNumber(int unreadNumber) {
                    this.unreadNumber = unreadNumber;
                }

                /**
                 * Returned as sent; nothing here checks that availableAmount or shallRepayAmount
                 * stay within totalAmount.
                 */
                public double getTotalAmount() {
                    return totalAmount;
                }

                public void setTotalAmount(double totalAmount) {
                    this.totalAmount = totalAmount;
                }

                public double getAvailableAmount() {
                    return availableAmount;
                }

                public void setAvailableAmount(double availableAmount) {
                    this.availableAmount = availableAmount;
                }

                public double getShallRepayAmount() {
                    return shallRepayAmount;
                }

                public void setShallRepayAmount(double shallRepayAmount) {
                    this.shallRepayAmount = shallRepayAmount;
                }

            }
        }
    }
}
