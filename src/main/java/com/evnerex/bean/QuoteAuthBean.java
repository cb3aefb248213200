package com.evnerex.bean;

/**
 * The answer to the check whether the driver may quote. Callers only look at the answer's code, so
 * the bean holds nothing more.
 */
public class QuoteAuthBean extends BaseBean {
}
