package com.evnerex.bean;

/**
 * 司机贷广告图的应答。GlobalEntities keeps the latest one; no screen reads a field of it,
 * so it holds only what BaseBean holds.
 */
public class DriverLoanAdsImgBean extends BaseBean {
}
