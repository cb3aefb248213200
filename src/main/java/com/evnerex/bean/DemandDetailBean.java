package com.evnerex.bean;

/**
 * 需求详情的应答。GlobalEntities keeps the latest one; no screen reads a field of it,
 * so it holds only what BaseBean holds.
 */
public class DemandDetailBean extends BaseBean {
}
