/*
 * Builds and reports one Volley JSON request: setters fill the configuration, and request() shows
 * the optional progress dialog, starts the duration timer and, for GET, appends params to the URL.
 * getRequest() then wraps everything in a JsonObjectRequest whose headers, body and response
 * parsing are customised. The two listeners close the dialog and turn the server's numeric "code"
 * field, or the Volley error, into a success, failure or network-error callback. They finish by
 * reporting duration and code to the optional request handler. Every handler object is optional; a
 * null one just skips its step.
 */
package com.raltevio.sdk.network;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.raltevio.sdk.network.handler.BeanHandlerInterface;
import com.raltevio.sdk.network.handler.CookieHandlerInterface;
import com.raltevio.sdk.network.handler.DialogHandlerInterface;
import com.raltevio.sdk.network.handler.ErrorCodeHandlerInterface;
import com.raltevio.sdk.network.handler.GlobalHandlerInterface;
import com.raltevio.sdk.network.handler.HeaderHandlerInterface;
import com.raltevio.sdk.network.handler.RequestHandlerInterface;
import com.raltevio.sdk.utils.AESUtil;
import com.raltevio.sdk.utils.LogUtil;
import com.raltevio.sdk.utils.StringUtil;

import java.net.URLEncoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * Volley网络请求封装
 */
class VolleyRequest implements BaseRequest {

    private static final String TAG = "VolleyRequest";

    private static final String CHARSET = "utf-8";

    private static final String COOKIE_PREFIX = "Set-Cookie=";

    /**
     * Code reported through requestEvent when no server code was read, as on Volley errors or
     * unreadable responses.
     */
    private static final int DEFAULT_CODE = -1;

    /**
     * Copied onto the callback listener just before each callback so the listener can tell which
     * request answered.
     */
    private BaseRequest.RequestParam requestParam;

    /**
     * Set in request() and subtracted in requestEvent; the difference is cast to int milliseconds.
     */
    private long requestStartTime;

    /**
     * 网络请求超时时间
     */
    private int timeoutMs = NetworkManager.CONNECT_TIMEOUT_IN_MILLI_SEC;

    /**
     * 网络请求错误重试次数
     */
    private int maxRetryNum = 0;

    /**
     * 请求类型
     */
    private int method = Request.Method.GET;

    /**
     * 请求地址
     */
    private String url = "";

    /**
     * Used twice: as the URL query for GET in request(), and copied into the JSON body object for
     * every method in getRequest().
     */
    private Map<String, String> params;

    private boolean isShowDialog;

    private boolean isDialogCancelable;

    /**
     * 是否加密
     */
    private boolean isEncrypt;

    private Context context;

    /**
     * Passed back unchanged in each RequestEventBean so the request handler can tell requests
     * apart.
     */
    private int eventId;

    private RequestCallbackListener postListener;

    /**
     * Bean class handed to globalHandlerInterface.setBean with the whole response; unless both are
     * set, no bean is filled.
     */
    private Class<? extends BeanHandlerInterface> bean;

    private DialogHandlerInterface dialogHandlerInterface;

    private GlobalHandlerInterface globalHandlerInterface;

    private HeaderHandlerInterface headerHandlerInterface;

    private CookieHandlerInterface cookieHandlerInterface;

    /**
     * 错误码拦截
     */
    private ErrorCodeHandlerInterface errorCodeHandlerInterface;

    /**
     * 请求拦截
     */
    private RequestHandlerInterface requestHandlerInterface;

    /**
     * 使得返回错误时也设置bean
     */
    private boolean mCallBackForFailure = false;

    /**
     * 网络请求回调响应监听
     */
    private ResponseListenerWrapper<JSONObject> listener = new ResponseListenerWrapper<JSONObject>() {

        @Override
        public void onResponse(JSONObject response, Map<String, String> params) {
            LogUtil.d(TAG, "onResponse: response=" + response);
            stopProgress();
            // Nothing is called back or reported when the response or listener is null; the dialog
            // has still been closed above.
            if (response != null && postListener != null) {
                int code;
                String message = null;
                postListener.requestParam = requestParam;
                try {
                    // A missing or non-integer "code" throws into the catch below and is reported
                    // as a network error.
                    code = response.getInt("code");
                    // Code 0 means success; any other value is a server-side failure whose "msg"
                    // field is read.
                    if (code == 0) {
                        if (globalHandlerInterface != null && bean != null) {
                            globalHandlerInterface.setBean(response, bean, listener.getParams());
                        }
                        postListener.onSuccess();
                    } else {
                        // With setCallBackForFailure(true) the bean is filled from failure
                        // responses as well.
                        if (mCallBackForFailure && globalHandlerInterface != null
                                && bean != null) {
                            globalHandlerInterface.setBean(response, bean, listener.getParams());
                        }
                        if (errorCodeHandlerInterface != null) {
                            Set<Integer> codes = errorCodeHandlerInterface.getCodes();
                            // The interceptor only sees codes it listed in getCodes; e.g. with
                            // codes {401} and a response code 401, onCode(401) runs before
                            // onFailure.
                            if (codes != null && codes.contains(code)) {
                                errorCodeHandlerInterface.onCode(code);
                            }
                        }
                        message = response.getString("msg");
                        postListener.onFailure(code, message);
                    }
                    // Reports the server code, with a null message on success.
                    requestEvent(code, message);
                } catch (Throwable e) {
                    LogUtil.e(TAG, "onResponse: e=" + e.getMessage());
                    // Any Throwable above, including one thrown by onSuccess or onFailure, ends
                    // here; getMessage(null) yields the generic network text and the event carries
                    // code -1.
                    message = getMessage(null);
                    postListener.onNetworkError(message);
                    defaultEvent(message);
                }
            }
        }
    };

    /**
     * 网络请求错误监听
     */
    private Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            if (error != null) {
                LogUtil.e(TAG, "onErrorResponse: error=" + error.getMessage());
            }
            stopProgress();
            if (postListener != null) {
                postListener.requestParam = requestParam;
                // The listener sees only the user-facing text from getMessage, never the
                // VolleyError itself; the event is reported even when no listener is set.
                postListener.onNetworkError(getMessage(error));
            }
            defaultEvent(getMessage(error));
        }
    };

    /**
     * 构建请求
     */
    private JsonObjectRequest getRequest() {
        LogUtil.d(TAG, "getRequest: url="  + url);
        LogUtil.d(TAG, "params=" + StringUtil.printMap(params));
        // 将map添加到json请求参数里
        JSONObject requestPostParam = new JSONObject();
            // A failing put is logged and the remaining entries are skipped, leaving a partial
            // body; a null map gives an empty JSON object.
            try {
                if (params != null) {
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        requestPostParam.put(entry.getKey(), entry.getValue());
                    }
                }
            } catch (Throwable e) {
                LogUtil.e(TAG, "getRequest: e=" + e.getMessage());
            }
        // The response wrapper keeps these params so onResponse can pass them to setBean via
        // getParams.
        listener.setParams(params);
        JsonObjectRequest objectRequest = new JsonObjectRequest(method, url, requestPostParam, listener, errorListener) {

            /**
             * 设置header
             */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Volley's default header map is empty and immutable, so it is replaced by a
                // HashMap before the handler's headers are added.
                Map<String, String> headers = super.getHeaders();
                if (headers == null
                        || headers.equals(Collections.emptyMap())) {
                    headers = new HashMap<>();
                }
                if (headerHandlerInterface != null) {
                    if (headerHandlerInterface.getHeaders() != null) {
                        headers.putAll(headerHandlerInterface.getHeaders());
                    }
                }
                return headers;
            }

            /**
             * 从响应头中取出cookie，再交给默认解析
             */
            @Override
            protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
                // The header map's text form, such as {Content-Type=..., Set-Cookie=sid=abc;
                // Path=/}, is searched for the first Set-Cookie entry.
                String mHeader = response.headers.toString();
                String cookie = null;
                if (!StringUtil.emptyString(mHeader)) {
                    int pos = mHeader.indexOf(COOKIE_PREFIX);
                    if (pos != -1) {
                        // The cookie value ends at the first ';' or at the next ", " entry
                        // separator, whichever comes first; e.g. "Set-Cookie=sid=abc; Path=/"
                        // yields "sid=abc".
                        int end = mHeader.indexOf(';', pos);
                        int next = mHeader.indexOf(", ", pos);
                        if (end == -1 || (next != -1 && next < end)) {
                            end = next;
                        }
                        // When neither delimiter follows, the value runs to just before the last
                        // character, the map text's closing brace; e.g. "{Set-Cookie=sid=abc}"
                        // yields "sid=abc".
                        if (end == -1) {
                            end = mHeader.length() - 1;
                        }
                        cookie = mHeader.substring(pos + COOKIE_PREFIX.length(), end);
                    }
                }
                // The handler is called even when no cookie was found, with null.
                if (cookieHandlerInterface != null) {
                    cookieHandlerInterface.cookie(cookie);
                }
                LogUtil.d(TAG, "parseNetworkResponse: cookie=" + cookie);
                // Volley's own parsing then turns the body into a JSONObject and reports malformed
                // JSON through errorListener.
                return super.parseNetworkResponse(response);
            }

            @Override
            public byte[] getBody() {
                // super.getBody() gives the JSON text's bytes; when isEncrypt is set they are
                // AES-encrypted with the key read from NetworkManager at send time.
                byte[] data = super.getBody();
                if (isEncrypt) {
                    data = AESUtil.encrypt(data, NetworkManager.getInstance().getSecretKey());
                }
                return data;
            }
        };
        // The tag matches what NetworkManager.cancelRequest cancels; without a context the request
        // cannot be cancelled that way.
        if (context != null) {
            objectRequest.setTag(context.getClass().getSimpleName());
        }
        // timeoutMs applies per attempt and maxRetryNum counts extra attempts, so the default 0
        // sends once.
        objectRequest.setRetryPolicy(new DefaultRetryPolicy(timeoutMs, maxRetryNum, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        return objectRequest;
    }

    /**
     * 网络请求
     */
    @Override
    public JsonObjectRequest request() {
        LogUtil.d(TAG, "request: url=" + url);
        // The dialog is shown here and hidden by whichever listener fires.
        showProgress(isShowDialog, isDialogCancelable);
        requestStartTime = System.currentTimeMillis();
        try {
            if (method == Request.Method.GET && params != null) {
                StringBuilder builder = new StringBuilder(url);
                builder.append("?");
                int index = 0;
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    if (index != 0) {
                        builder.append("&");
                    }
                    builder.append(entry.getKey())
                            .append("=")
                            .append(URLEncoder.encode(entry.getValue(), CHARSET));
                    ++index;
                }
                // url is replaced only after every entry is encoded; on an exception the original
                // URL is kept.
                url = builder.toString();
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "request: e=" + e.getMessage());
        }
        return getRequest();
    }

    private void defaultEvent(String message) {
        requestEvent(DEFAULT_CODE, message);
    }

    /**
     * Without a request handler nothing is reported; otherwise one bean per finished request
     * carries duration, eventId, code and message.
     */
    private void requestEvent(int code, String message) {
        if (requestHandlerInterface != null) {
            RequestEventBean bean = new RequestEventBean();
            bean.setDuration((int) (System.currentTimeMillis() - requestStartTime));
            bean.setEventId(eventId);
            bean.setCode(code);
            bean.setMessage(message);
            requestHandlerInterface.onRequestEnd(bean);
        }
    }

    /**
     * 封装错误消息
     */
    private String getMessage(VolleyError error) {
        String message;
        // Timeouts are checked first; a null error or any unlisted VolleyError, such as a parse
        // error, gets the generic message.
        if (error instanceof TimeoutError) {
            message = "连接超时，请重试";
        } else if (error instanceof ServerError || error instanceof AuthFailureError) {
            message = "服务器连接失败";
        } else if (error instanceof NoConnectionError || error instanceof NetworkError) {
            message = "网络不给力，请检查网络设置";
        } else {
            message = "网络异常,请稍后再试";
        }
        return message;
    }

    /**
     * 关闭进度条
     */
    private void stopProgress() {
        if (dialogHandlerInterface != null) {
            dialogHandlerInterface.hideProgressDialog();
        }
    }

    /**
     * 显示进度条
     */
    private void showProgress(boolean isShowDialog, boolean dialogCancelable) {
        // The dialog needs both the flag and a dialog handler; the cancelable flag is only
        // forwarded.
        if (isShowDialog) {
            if (dialogHandlerInterface != null) {
                dialogHandlerInterface.showProgressDialog(dialogCancelable);
            }
        }
    }

    @Override
    public BaseRequest setContext(Context context) {
        // Used only as the source of the cancel tag in getRequest().
        this.context = context;
        return this;
    }

    @Override
    public BaseRequest setBean(Class<? extends BeanHandlerInterface> bean) {
        this.bean = bean;
        return this;
    }

    @Override
    public VolleyRequest setUrl(String url) {
        this.url = url;
        return this;
    }

    @Override
    public VolleyRequest setMethod(int method) {
        // Expects a Volley Request.Method value, such as NetworkManager.GET or POST; GET also
        // moves params into the URL in request().
        this.method = method;
        return this;
    }

    @Override
    public VolleyRequest setParams(Map<String, String> params) {
        this.params = params;
        return this;
    }

    @Override
    public VolleyRequest setTimeoutInMilliSeconds(int time) {
        this.timeoutMs = time;
        return this;
    }

    @Override
    public VolleyRequest setMaxRetryNum(int maxRetryNum) {
        this.maxRetryNum = maxRetryNum;
        return this;
    }

    @Override
    public VolleyRequest setShowDialog(boolean showDialog) {
        isShowDialog = showDialog;
        return this;
    }

    @Override
    public BaseRequest setCallBackForFailure(boolean mCallBackForFailure) {
        this.mCallBackForFailure = mCallBackForFailure;
        return this;
    }

    @Override
    public BaseRequest isEncrypt(boolean encrypt) {
        this.isEncrypt = encrypt;
        return this;
    }

    @Override
    public BaseRequest setEventId(int id) {
        this.eventId = id;
        return this;
    }

    @Override
    public VolleyRequest setDialogCancelable(boolean dialogCancelable) {
        this.isDialogCancelable = dialogCancelable;
        return this;
    }

    @Override
    public VolleyRequest setRequestListener(RequestCallbackListener postListener) {
        this.postListener = postListener;
        return this;
    }

    @Override
    public VolleyRequest setDialogHandlerInterface(DialogHandlerInterface dialogHandlerInterface) {
        this.dialogHandlerInterface = dialogHandlerInterface;
        return this;
    }

    @Override
    public VolleyRequest setGlobalHandlerInterface(GlobalHandlerInterface globalHandlerInterface) {
        this.globalHandlerInterface = globalHandlerInterface;
        return this;
    }

    @Override
    public VolleyRequest setHeaderHandlerInterface(HeaderHandlerInterface headerHandlerInterface) {
        this.headerHandlerInterface = headerHandlerInterface;
        return this;
    }

    @Override
    public VolleyRequest setRequestParam(BaseRequest.RequestParam requestParam) {
        // Copied onto postListener.requestParam before each callback.
        this.requestParam = requestParam;
        return this;
    }

    @Override
    public VolleyRequest setCookieHandlerInterface(CookieHandlerInterface cookieHandlerInterface) {
        this.cookieHandlerInterface = cookieHandlerInterface;
        return this;
    }

    @Override
    public VolleyRequest setErrorCodeHandlerInterface(ErrorCodeHandlerInterface errorCodeHandlerInterface) {
        this.errorCodeHandlerInterface = errorCodeHandlerInterface;
        return this;
    }

    @Override
    public BaseRequest setRequestHandlerInterface(RequestHandlerInterface requestHandlerInterface) {
        // Without this handler requestEvent reports nothing.
        this.requestHandlerInterface = requestHandlerInterface;
        return this;
    }
}
