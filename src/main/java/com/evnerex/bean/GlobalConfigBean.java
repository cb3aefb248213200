package com.evnerex.bean;

/**
 * The global configuration answer. GlobalEntities keeps no field of it: it hands the answer's
 * "content" object to GlobalConfigUtil, so the bean only marks the answer's type.
 */
public class GlobalConfigBean extends BaseBean {
}
