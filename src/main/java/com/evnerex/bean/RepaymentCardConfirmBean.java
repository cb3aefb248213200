package com.evnerex.bean;

/**
 * The answer to confirming a repayment card. Callers only look at the answer's code, so the bean
 * holds nothing more.
 */
public class RepaymentCardConfirmBean extends BaseBean {
}
