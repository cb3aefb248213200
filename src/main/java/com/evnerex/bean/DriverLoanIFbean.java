package com.evnerex.bean;

/**
 * 借款规则弹框的应答。GlobalEntities keeps the latest one; no screen reads a field of it,
 * so it holds only what BaseBean holds.
 */
public class DriverLoanIFbean extends BaseBean {
}
