package com.evnerex.bean;

import com.raltevio.sdk.network.handler.BeanHandlerInterface;

import java.io.Serializable;

/**
 * 基础的请求结果：服务器的整个应答，子类持有其 content
 */

public class BaseBean implements BeanHandlerInterface, Serializable {

    /**
     * Fixed so that changes to this class keep its serialized form readable. The subclasses shown
     * declare no UID of their own.
     */
    private static final long serialVersionUID = 1L;
}
