/*
 * Single-method contract that supplies a cache path as a string.
 */
package com.raltevio.sdk.network.handler;

public interface FileHandlerInterface {
    String getCachePath();
}
