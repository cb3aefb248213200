/*
 * Wraps one shared OkHttpClient with 60-second connect, read and write timeouts. It sends JSON
 * bodies by POST with a token header and hands the response to the caller's Callback
 * asynchronously.
 */
package com.evnerex.utils;

import android.content.Context;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.raltevio.sdk.utils.LogUtil;
import com.raltevio.sdk.utils.StringUtil;

import java.util.concurrent.TimeUnit;

public class OkHttpUtil {
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final int TIME_OUT_SEC = 60;

    private OkHttpClient okHttpClient;
    /**
     * Created lazily on the first getInstance call and never replaced, so only the first caller's
     * context is kept and later contexts are ignored.
     */
    private static OkHttpUtil instance;
    private Context context;
    private static final String TAG = "OkHttpUtil";

    private OkHttpUtil(Context context) {
        // With a null context the client is not built.
        if (context != null) {
            this.context = context;
            okHttpClient = new OkHttpClient();
            okHttpClient.setConnectTimeout(TIME_OUT_SEC, TimeUnit.SECONDS);
            okHttpClient.setReadTimeout(TIME_OUT_SEC, TimeUnit.SECONDS);
            okHttpClient.setWriteTimeout(TIME_OUT_SEC, TimeUnit.SECONDS);
        }
    }

    public static OkHttpUtil getInstance(Context context) {
        if (instance == null) {
            instance = new OkHttpUtil(context);
        }
        return instance;
    }

    public void post(String url, String token, String jsonData, Callback callback) {
        LogUtil.d(TAG, "post: url=" + url + ", jsonData=" + jsonData);
        // A request missing its url, body or token is dropped silently, and the callback is never
        // called.
        if (url != null && jsonData != null && !StringUtil.emptyString(token)) {
            RequestBody body = RequestBody.create(JSON, jsonData);
            Request request = new Request.Builder().url(url).addHeader("YD_OAUTH", token).post(body).build();
            // enqueue returns at once; OkHttp invokes the callback on a background thread, not the
            // UI thread.
            okHttpClient.newCall(request).enqueue(callback);
        }
    }

}
