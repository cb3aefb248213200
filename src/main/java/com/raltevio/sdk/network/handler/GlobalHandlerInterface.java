/*
 * Contract taking JSON data, a BeanHandlerInterface subclass and a target object.
 */
package com.raltevio.sdk.network.handler;

import org.json.JSONObject;

public interface GlobalHandlerInterface {

    void setBean(JSONObject data, Class<? extends BeanHandlerInterface> beanHandler, Object bean);
}
