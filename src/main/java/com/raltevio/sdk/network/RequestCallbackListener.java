/*
 * Callback base whose requestParam VolleyRequest sets before invoking any callback.
 */
package com.raltevio.sdk.network;

/**
 * 网络请求回调监听
 */
public abstract class RequestCallbackListener implements CallbackListener {

    protected BaseRequest.RequestParam requestParam;
}
