package com.raltevio.sdk.network.handler;

/**
 * @brief 网络请求回调中的bean
 */
public interface BeanHandlerInterface {
}
