package com.evnerex.bean;

/**
 * The answer to grabbing (quoting for) a source of goods. Callers only look at the answer's code,
 * so the bean holds nothing more.
 */
public class GrabSingleBean extends BaseBean {
}
