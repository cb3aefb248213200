package com.evnerex.handler;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.evnerex.bean.NoticeBean;
import com.evnerex.interfaces.NoticeUpdateListener;
import com.evnerex.network.HttpUtils;
import com.raltevio.sdk.utils.AppManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * A notice pushed to the app: the list is fetched, kept, shown on the screens, and closing one
 * shows the next.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeHandlerTest {

    private HttpServer server;
    private String shown;
    private NoticeBean.NoticeInfo current;

    private final NoticeUpdateListener screen = new NoticeUpdateListener() {
        @Override
        public void showNotice(NoticeBean.NoticeInfo noticeInfo) {
            current = noticeInfo;
            shown = noticeInfo.getContent();
        }

        @Override
        public void hideNotice() {
            shown = "";
        }
    };

    @After
    public void stopServer() {
        // NoticeHandler is a single shared instance, so the listener and base URL are reset here
        // or they would carry into later tests.
        NoticeHandler.getInstance().deleteNoticeListener(screen);
        server.stop(0);
        HttpUtils.setBaseUrl(HttpUtils.DEFAULT_BASE_URL);
    }

    @Test
    public void fetchedNoticesAreShownAndClosingOneShowsTheNext() throws Exception {
        // Port 0 lets the system pick a free port.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app/getNoticeList", exchange -> {
            byte[] out = ("{\"code\":0,\"msg\":\"\",\"content\":[{\"id\":\"1\",\"content\":\"road closed\"},"
                    + "{\"id\":\"2\",\"content\":\"new rates\"}]}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        // The base URL ends in "/app/", so the handler's getNoticeList call hits the context
        // above.
        HttpUtils.setBaseUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/app/");
        AppManager.getInstance().addActivity(Robolectric.buildActivity(Activity.class).get());
        NoticeHandler.getInstance().registerNoticeListener(screen);

        NoticeHandler.getInstance().getNoticeList();
        // The fetch answers on another thread and the result is posted to the main looper, so this
        // idles the looper for up to 10 seconds.
        long end = System.currentTimeMillis() + 10000;
        while (shown == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The first notice in the server's list order is shown first.
        assertEquals("road closed", shown);

        NoticeHandler.getInstance().deleteNotice(current);
        // Deleting the shown notice shows the next one straight away, without idling the looper.
        assertEquals("new rates", shown);
        NoticeHandler.getInstance().deleteNotice(current);
        // Once the last notice is deleted, hideNotice is called.
        assertEquals("", shown);
    }
}
