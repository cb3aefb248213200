/*
 * Empty Serializable base class, extended by these content beans, with serialVersionUID fixed at
 * 1.
 */
package com.evnerex.bean;

import java.io.Serializable;

/**
 * 基础的结果请求
 */

public class BaseContent implements Serializable {

    private static final long serialVersionUID = 1L;
}
