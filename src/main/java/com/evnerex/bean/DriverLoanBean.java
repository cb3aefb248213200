package com.evnerex.bean;

/**
 * 司机贷的应答。GlobalEntities keeps the latest one; no screen reads a field of it,
 * so it holds only what BaseBean holds.
 */
public class DriverLoanBean extends BaseBean {
}
