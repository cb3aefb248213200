package com.raltevio.sdk.network.handler;

/**
 * @brief Cookie Interface
 */
public interface CookieHandlerInterface {
    /**
     * Receives the cookie as a single string.
     */
    void cookie(String cookie);
}
