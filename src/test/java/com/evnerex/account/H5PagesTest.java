package com.evnerex.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.evnerex.AppRunner;
import com.evnerex.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;

/** The web pages that the app opens with an address and a title. */
@RunWith(RobolectricTestRunner.class)
public class H5PagesTest {

    private AppRunner runner;

    @Before
    public void setUp() throws Exception {
        runner = new AppRunner();
    }

    @After
    public void tearDown() {
        runner.stop();
    }

    @Test
    public void adPageOpensWithItsAddressAndTitle() {
        String url = runner.server.baseUrl() + "pages/etc";
        MyWebViewActivity.startActivity(url, "ETC办理", RuntimeEnvironment.getApplication());
        Activity page = AppRunner.next();
        assertTrue(page instanceof MyWebViewActivity);
        assertTrue(AppRunner.texts(page).contains("ETC办理"));
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    /** The page calls the bridge's getUserInfo, as window.WebViewJavascriptBridge sends it. */
    private static void askUser(ShadowWebView web, String callbackId) throws Exception {
        Object bridge = web.getJavascriptInterface("WVJBInterface");
        Method notice = bridge.getClass().getMethod("notice", String.class);
        notice.setAccessible(true);
        notice.invoke(bridge, "{\"handlerName\":\"getUserInfo\",\"callbackId\":\"" + callbackId + "\"}");
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void onlyTheOpenedServicesSiteGetsTheDriversPhone() throws Exception {
        AppRunner.logIn();
        Intent service = new Intent().putExtra("url", runner.server.baseUrl() + "pages/etc").putExtra("title", "ETC办理");
        WebView view = AppRunner.launch(MainIndexWebViewActivity.class, service).findViewById(R.id.webview);
        ShadowWebView web = shadowOf(view);
        askUser(web, "cb_1");
        assertTrue(web.getLastEvaluatedJavascript().contains("13800000001"));

        view.loadUrl("https://elsewhere.example/form");
        askUser(web, "cb_2");
        assertFalse(web.getLastEvaluatedJavascript().contains("cb_2"));
    }
}
