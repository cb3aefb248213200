/*
 * Holds one process-wide Volley queue, built on a custom HTTP stack and shared with the image
 * downloader, and hands out VolleyRequest builders that callers fill and pass back to addRequest.
 * The AES key set here is read by encrypting requests when their body is built.
 */
package com.raltevio.sdk.network;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.raltevio.sdk.network.ssl.TTHurlStack;
import com.raltevio.sdk.utils.LogUtil;

/**
 * 网络请求管理器
 */
public class NetworkManager {

    private static final String TAG = "NetworkManager";

    public static final int GET = 0;

    public static final int POST = 1;

    public static final int PUT = 2;

    public static final int DELETE = 3;

    public static final int CONNECT_TIMEOUT_IN_MILLI_SEC = 60000;

    // 请求队列
    private static RequestQueue requestQueue;

    // AES加密密钥
    private String secretKey;

    private static class SingletonHolder {
        final static NetworkManager INSTANCE = new NetworkManager();
    }

    public static NetworkManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private NetworkManager() {
        super();
    }

    /**
     * 初始化请求队列
     */
    public void initManager(Context context) {
        // Only the first call with a non-null context creates the queue; later calls change
        // nothing.
        if (requestQueue == null && context != null) {
            requestQueue = Volley.newRequestQueue(context, new TTHurlStack());
            ImageDownLoader.getInstance().init(requestQueue);
        }
    }

    public BaseRequest getRequest() {
        return new VolleyRequest();
    }

    public void addRequest(BaseRequest request) {
        if (request != null && requestQueue != null) {
            // Calling request() shows the progress dialog and starts the duration timer; other
            // BaseRequest types are neither queued nor logged.
            if (request instanceof VolleyRequest) {
                requestQueue.add((JsonObjectRequest) request.request());
            }
        } else {
            LogUtil.e(TAG, "addRequest: request == null or requestQueue == null");
        }
    }

    /**
     * 取消请求
     */
    public void cancelRequest(Context context) {
        LogUtil.d(TAG, "cancelRequest");
        if (requestQueue != null && context != null) {
            // Cancels by the context's class simple name, so requests from every instance of that
            // class are cancelled together.
            requestQueue.cancelAll(context.getClass().getSimpleName());
        }
    }

    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }
}
