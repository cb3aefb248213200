package com.evnerex.bean;

/**
 * 收款设置的应答。GlobalEntities keeps the latest one; no screen reads a field of it,
 * so it holds only what BaseBean holds.
 */
public class CollectionBean extends BaseBean {
}
