package com.evnerex.h5;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.raltevio.sdk.utils.LogUtil;
import com.raltevio.sdk.utils.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The JavaScript bridge of the H5 pages. Each page gets window.WebViewJavascriptBridge with
 * callHandler(name, data, callback) and send(data, callback); a call reaches the handler
 * registered under that name (send: the default handler) with the call's data, and what the
 * handler answers through its WVJBResponseCallback reaches the page's callback.
 * <p>
 * A page's message is JSON {"handlerName", "data", "callbackId"}; the answer goes back as
 * {"responseId", "responseData"}.
 */
public class WVJBWebViewClient extends WebViewClient {
    private static final String TAG = "WVJBWebViewClient";

    static final String INTERFACE_NAME = "WVJBInterface";

    private static final String BRIDGE_JS = "(function(){"
            + "if(window.WebViewJavascriptBridge){return;}"
            + "var callbacks={};var uid=1;"
            + "function callHandler(name,data,callback){"
            + "if(typeof data=='function'){callback=data;data=null;}"
            + "var m={handlerName:name,data:data};"
            + "if(callback){var id='cb_'+(uid++)+'_'+new Date().getTime();callbacks[id]=callback;m.callbackId=id;}"
            + INTERFACE_NAME + ".notice(JSON.stringify(m));}"
            + "function send(data,callback){callHandler(null,data,callback);}"
            + "function handleMessageFromJava(m){var cb=callbacks[m.responseId];"
            + "if(cb){delete callbacks[m.responseId];cb(m.responseData);}}"
            + "window.WebViewJavascriptBridge={callHandler:callHandler,send:send,"
            + "_handleMessageFromJava:handleMessageFromJava};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');"
            + "e.bridge=window.WebViewJavascriptBridge;document.dispatchEvent(e);"
            + "})();";

    protected final WebView webView;

    private final WVJBHandler messageHandler;

    private final Map<String, WVJBHandler> messageHandlers = new HashMap<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface WVJBResponseCallback {
        void callback(Object data);
    }

    public interface WVJBHandler {
        void request(Object data, WVJBResponseCallback callback) throws JSONException;
    }

    /**
     * @param messageHandler answers the page's send calls (messages without a handler name)
     */
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public WVJBWebViewClient(WebView webView, WVJBHandler messageHandler) {
        this.webView = webView;
        this.messageHandler = messageHandler;
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new BridgeInterface(), INTERFACE_NAME);
    }

    public void registerHandler(String handlerName, WVJBHandler handler) {
        if (handlerName != null && handler != null) {
            messageHandlers.put(handlerName, handler);
        }
    }

    /**
     * Whether the page shown now has the scheme, host and port of the given address, the page
     * that the screen opened. A handler that hands out the user's data asks this first, so a page
     * reached from elsewhere gets none.
     */
    protected boolean isShownFrom(String startUrl) {
        Uri start = Uri.parse(StringUtil.safeString(startUrl));
        Uri shown = Uri.parse(StringUtil.safeString(webView.getUrl()));
        return TextUtils.equals(start.getScheme(), shown.getScheme())
                && TextUtils.equals(start.getAuthority(), shown.getAuthority());
    }

    /**
     * Puts the bridge into the loaded page.
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        view.evaluateJavascript(BRIDGE_JS, null);
    }

    private void processMessage(String messageJson) {
        try {
            JSONObject message = new JSONObject(messageJson);
            WVJBResponseCallback callback;
            if (message.has("callbackId") && !message.isNull("callbackId")) {
                callback = new ResponseToPage(message.getString("callbackId"));
            } else {
                callback = new WVJBResponseCallback() {
                    @Override
                    public void callback(Object data) {
                    }
                };
            }
            WVJBHandler handler;
            if (message.has("handlerName") && !message.isNull("handlerName")) {
                handler = messageHandlers.get(message.getString("handlerName"));
            } else {
                handler = messageHandler;
            }
            if (handler == null) {
                LogUtil.e(TAG, "processMessage: no handler for " + messageJson);
                return;
            }
            Object data = message.isNull("data") ? null : message.get("data");
            handler.request(data, callback);
        } catch (JSONException e) {
            LogUtil.e(TAG, "processMessage: e=" + e.getMessage());
        }
    }

    private class ResponseToPage implements WVJBResponseCallback {
        private final String callbackId;

        ResponseToPage(String callbackId) {
            this.callbackId = callbackId;
        }

        @Override
        public void callback(Object data) {
            try {
                JSONObject response = new JSONObject();
                response.put("responseId", callbackId);
                response.put("responseData", data == null ? JSONObject.NULL : data);
                final String js = "WebViewJavascriptBridge._handleMessageFromJava(" + response.toString() + ");";
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.evaluateJavascript(js, null);
                    }
                });
            } catch (JSONException e) {
                LogUtil.e(TAG, "callback: e=" + e.getMessage());
            }
        }
    }

    /**
     * Called by the page on a binder thread; the message is handled on the main thread.
     */
    private class BridgeInterface {
        @JavascriptInterface
        public void notice(final String messageJson) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    processMessage(messageJson);
                }
            });
        }
    }
}
