package com.evnerex.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class WVJBWebViewClientTest {

    private static void pageSends(ShadowWebView shadow, String message) throws Exception {
        // The bridge is the object the client added to the WebView under INTERFACE_NAME, and the
        // page reaches Java through its notice method.
        Object bridge = shadow.getJavascriptInterface(WVJBWebViewClient.INTERFACE_NAME);
        Method notice = bridge.getClass().getMethod("notice", String.class);
        // Reflection is used because the bridge's class is not visible from this package.
        notice.setAccessible(true);
        notice.invoke(bridge, message);
        // Idling the main looper runs the dispatch that notice posts there.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void registeredHandlerGetsTheDataAndAnswersThePage() throws Exception {
        WebView webView = new WebView(RuntimeEnvironment.getApplication());
        final Object[] got = new Object[2];
        // This default handler receives messages that name no handler.
        WVJBWebViewClient client = new WVJBWebViewClient(webView, new WVJBWebViewClient.WVJBHandler() {
            @Override
            public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
                got[1] = data;
            }
        });
        client.registerHandler("getUserInfo", new WVJBWebViewClient.WVJBHandler() {
            @Override
            public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) throws org.json.JSONException {
                got[0] = data;
                callback.callback(new JSONObject().put("name", "Li"));
            }
        });
        ShadowWebView shadow = shadowOf(webView);

        pageSends(shadow, "{\"handlerName\":\"getUserInfo\",\"data\":{\"id\":7},\"callbackId\":\"cb_1\"}");
        assertEquals(7, ((JSONObject) got[0]).getInt("id"));
        // A named message reaches only its registered handler.
        assertNull(got[1]);
        String js = shadow.getLastEvaluatedJavascript();
        String prefix = "WebViewJavascriptBridge._handleMessageFromJava(";
        assertTrue(js.startsWith(prefix) && js.endsWith(");"));
        // Stripping the call prefix and the closing ");" leaves the JSON answer.
        JSONObject response = new JSONObject(js.substring(prefix.length(), js.length() - 2));
        // responseId repeats the page's callbackId so the page can match the answer.
        assertEquals("cb_1", response.getString("responseId"));
        assertEquals("Li", response.getJSONObject("responseData").getString("name"));

        pageSends(shadow, "{\"data\":42}");
        // With no handlerName, the default handler gets the data as an Integer.
        assertEquals(42, got[1]);

        pageSends(shadow, "{\"handlerName\":\"unknown\",\"data\":1,\"callbackId\":\"cb_2\"}");
        // An unknown handler name sends nothing back to the page, and nothing throws.
        assertEquals(js, shadow.getLastEvaluatedJavascript());
    }
}
