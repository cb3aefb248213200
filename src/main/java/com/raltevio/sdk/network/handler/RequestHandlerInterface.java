/*
 * Callbacks for when a request starts and when it ends, with an event bean.
 */
package com.raltevio.sdk.network.handler;

import com.raltevio.sdk.network.RequestEventBean;

public interface RequestHandlerInterface {

    void onRequestStart();

    void onRequestEnd(RequestEventBean eventBean);
}
