/*
 * Single-method contract supplying a map of string names to string header values.
 */
package com.raltevio.sdk.network.handler;

import java.util.Map;

public interface HeaderHandlerInterface {

    Map<String, String> getHeaders();
}
