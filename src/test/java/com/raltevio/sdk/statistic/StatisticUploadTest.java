package com.raltevio.sdk.statistic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.google.protobuf.ExtensionRegistryLite;
import com.kj.xanalytics.proto.XAnalytics;
import com.kj.xanalytics.proto.XEventData;
import com.kj.xnode.proto.XMessage;
import com.raltevio.sdk.TestHttp;
import com.raltevio.sdk.statistic.db.StatisticDBHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StatisticUploadTest {

    private static final int CLICK = 0x03010001;
    private static final int PAGE = 0x02010001;

    private static void waitFor(java.util.function.BooleanSupplier done) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** A stand-in upload server that keeps each upload and answers with the current time. */
    private static HttpServer server(final List<byte[]> uploads) throws Exception {
        HttpServer server = TestHttp.start();
        server.createContext("/upload", ex -> {
            uploads.add(TestHttp.body(ex));
            TestHttp.reply(ex, "{\"lastTimestamp\":" + (System.currentTimeMillis() / 1000) + "}");
        });
        return server;
    }

    private static StatisticManager init() {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((Application) context).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        StatisticManager manager = StatisticManager.getInstance();
        manager.init(context, context.getFilesDir().getPath() + "/statistic");
        return manager;
    }

    /** Starts the upload as the app does, with the config, posting each message to the url. */
    private static void startUpload(StatisticManager manager, final String url, String config) throws Exception {
        manager.initDataUpload();
        manager.setStatisticAgentCallbackListener(new StatisticManagerCallback() {
            @Override
            public void onUpload(byte[] bytes) {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setDoOutput(true);
                    try (OutputStream out = conn.getOutputStream()) {
                        out.write(bytes);
                    }
                    try (InputStream in = conn.getInputStream()) {
                        String body = new String(in.readAllBytes(), "UTF-8");
                        uploadSuccess(new JSONObject(body).getInt("lastTimestamp"));
                    }
                } catch (Exception e) {
                    uploadFailure();
                }
            }
        });
        manager.handStatisticData(new JSONObject(config));
    }

    private static ExtensionRegistryLite registry() {
        ExtensionRegistryLite registry = ExtensionRegistryLite.newInstance();
        XAnalytics.registerAllExtensions(registry);
        XEventData.registerAllExtensions(registry);
        return registry;
    }

    private static XAnalytics.XEventMessageContent content(byte[] upload) throws Exception {
        return XMessage.Message.parseFrom(upload, registry()).getContent().getExtension(XAnalytics.eventContent);
    }

    @Test
    public void eventsAreStoredUploadedAndDeleted() throws Exception {
        final List<byte[]> uploads = Collections.synchronizedList(new ArrayList<byte[]>());
        HttpServer server = server(uploads);
        final StatisticManager manager = init();
        manager.onDeviceInfo("13800000000");
        manager.onEvent(CLICK);
        manager.onPageStartEvent(PAGE, 7);
        manager.onPageEndEvent(PAGE);
        final StatisticDBHandler db = StatisticDBHandler.getInstance();
        waitFor(() -> db.getEventCountByEventId(PAGE) == 1);
        assertEquals(1, db.getEventCountByEventId(CLICK));

        startUpload(manager, TestHttp.base(server) + "/upload", "{\"minCount\":1,\"intval\":1}");
        waitFor(() -> !uploads.isEmpty());
        waitFor(() -> db.getEventCountByEventId(CLICK) == 0 && db.getEventCountByEventId(PAGE) == 0);
        server.stop(0);

        XAnalytics.XSession session = content(uploads.get(0)).getSessionList(0);
        assertEquals("13800000000", session.getUsername());
        assertEquals(manager.getUUID(), session.getUuid());
        List<XAnalytics.XEvent> events = session.getEventListList();
        assertEquals(3, events.size());
        assertEquals(manager.getDeviceId(), events.get(0).getEventType());
        assertEquals(CLICK, events.get(1).getEventType());
        assertEquals(PAGE, events.get(2).getEventType());
        XEventData.PageData page = XAnalytics.XEvent.XEventDataExtension
                .parseFrom(events.get(2).getData().toByteArray(), registry()).getExtension(XEventData.pageData);
        assertEquals(7, page.getFromPage());
    }

    @Test
    public void aNewDeviceWithoutEventsIsReported() throws Exception {
        final List<byte[]> uploads = Collections.synchronizedList(new ArrayList<byte[]>());
        HttpServer server = server(uploads);
        final StatisticManager manager = init();
        manager.onDeviceInfo("13800000000");
        final StatisticDBHandler db = StatisticDBHandler.getInstance();
        waitFor(() -> db.getDeviceInfo().size() == 1);

        startUpload(manager, TestHttp.base(server) + "/upload", "{\"minCount\":1,\"intval\":1}");
        waitFor(() -> !uploads.isEmpty());
        waitFor(() -> "Y".equals(db.getDeviceInfo().get(0).getFlag()));
        server.stop(0);

        XAnalytics.XEventMessageContent content = content(uploads.get(0));
        assertEquals(1, content.getSessionListCount());
        assertEquals(manager.getDeviceId(), content.getSessionList(0).getEventList(0).getEventType());
    }

    @Test
    public void eventsBeyondOnePassesBudgetAreUploadedByTheNext() throws Exception {
        final List<byte[]> uploads = Collections.synchronizedList(new ArrayList<byte[]>());
        HttpServer server = server(uploads);
        final StatisticManager manager = init();
        manager.onDeviceInfo("13800000000");
        for (int i = 0; i < 5; i++) {
            manager.onEvent(CLICK);
        }
        final StatisticDBHandler db = StatisticDBHandler.getInstance();
        waitFor(() -> db.getEventCountByEventId(CLICK) == 5);

        // the device event and three clicks fill the first message; the clock stands while a
        // pass's upload is answered, so that the next pass starts after it
        startUpload(manager, TestHttp.base(server) + "/upload", "{\"minCount\":1,\"maxCount\":4,\"intval\":1}");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        TestHttp.await(() -> uploads.size() == 1 && db.getEventCountByEventId(CLICK) == 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        TestHttp.await(() -> uploads.size() == 2 && db.getEventCountByEventId(CLICK) == 0);
        server.stop(0);

        assertEquals(4, content(uploads.get(0)).getSessionList(0).getEventListCount());
        assertEquals(2, content(uploads.get(1)).getSessionList(0).getEventListCount());
    }
}
