package com.evnerex.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.evnerex.AppRunner;
import com.evnerex.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        // Placed under the server's base URL and compared unchanged with what the WebView last
        // loaded.
        String url = runner.server.baseUrl() + "pages/etc";
        // Started from the application context. The screen is then taken as the next started
        // activity.
        MyWebViewActivity.startActivity(url, "ETC办理", RuntimeEnvironment.getApplication());
        Activity page = AppRunner.next();
        assertTrue(page instanceof MyWebViewActivity);
        assertTrue(AppRunner.texts(page).contains("ETC办理"));
        // The WebView must load the exact address it was given.
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
