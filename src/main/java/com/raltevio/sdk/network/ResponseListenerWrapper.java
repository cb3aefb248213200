package com.raltevio.sdk.network;

import com.android.volley.Response;

import java.util.Map;

/**
 * Volley响应监听，回调时一并交回本次请求的参数
 */
abstract class ResponseListenerWrapper<T> implements Response.Listener<T> {

    private Map<String, String> params;

    public abstract void onResponse(T response, Map<String, String> params);

    /**
     * Volley calls this overload; it passes on whatever setParams stored last, or null if
     * setParams was never called.
     */
    @Override
    public void onResponse(T response) {
        onResponse(response, params);
    }

    public Map<String, String> getParams() {
        return params;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }
}
