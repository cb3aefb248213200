/*
 * Callback contract receiving an integer code and exposing a set of integer codes.
 */
package com.raltevio.sdk.network.handler;

import java.util.Set;

public interface ErrorCodeHandlerInterface {

    void onCode(int code);

    Set<Integer> getCodes();
}
