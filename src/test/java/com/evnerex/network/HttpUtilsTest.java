package com.evnerex.network;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.raltevio.sdk.network.RequestCallbackListener;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One server call end to end against a server on 127.0.0.1: path, params, bean and the three
 * outcomes the callers tell apart.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpUtilsTest {

    private HttpServer server;
    private String answer;
    /** Each path asked for, with its params (the app may ask for other paths meanwhile). */
    private final Map<String, JSONObject> requests = new ConcurrentHashMap<>();
    /**
     * Stays null until a callback sets it. Each test gets a new instance, so it starts null.
     */
    private String outcome;

    private final RequestCallbackListener listener = new RequestCallbackListener() {
        @Override
        public void onSuccess() {
            outcome = "success";
        }

        @Override
        public void onFailure(int code, String message) {
            outcome = code + ":" + message;
        }

        @Override
        public void onNetworkError(String message) {
            outcome = "network";
        }
    };

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below for the base URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                in.transferTo(bytes);
                requests.put(exchange.getRequestURI().getPath(),
                        new JSONObject(bytes.toString("UTF-8")));
            } catch (Exception e) {
                requests.put(exchange.getRequestURI().getPath(), new JSONObject());
            }
            // Every path gets the same answer, so each test sets it before making its call.
            byte[] out = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        // With /app/ in the base URL, a call named getStatusByOrderNo arrives at
        // /app/getStatusByOrderNo.
        HttpUtils.setBaseUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/app/");
    }

    @After
    public void stopServer() {
        server.stop(0);
        // The base URL is static, so it is put back for tests that follow.
        HttpUtils.setBaseUrl(HttpUtils.DEFAULT_BASE_URL);
    }

    /**
     * Callbacks arrive through the main looper, so it is drained while waiting. After 10 seconds
     * outcome stays null and the assertion shows that.
     */
    private void awaitOutcome() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (outcome == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private void askOrderStatus() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        HttpUtils.getStatusByOrderNo(context, listener, null,
                Collections.singletonMap("orderNo", "N100"), false);
        awaitOutcome();
    }

    @Test
    public void codeZeroKeepsTheBeanAndCallsOnSuccess() throws Exception {
        answer = "{\"code\":0,\"msg\":\"\",\"content\":{\"status\":\"unpaid\"}}";
        askOrderStatus();
        assertEquals("success", outcome);
        assertEquals("N100", requests.get("/app/getStatusByOrderNo").getString("orderNo"));
        assertEquals("unpaid",
                GlobalEntities.getInstance().getStatusByOrderNoBean().getContent().getStatus());
    }

    @Test
    public void otherCodeCallsOnFailureWithTheServersMessage() throws Exception {
        answer = "{\"code\":7,\"msg\":\"no such order\"}";
        askOrderStatus();
        assertEquals("7:no such order", outcome);
    }

    @Test
    public void noServerCallsOnNetworkError() throws Exception {
        // Stopped before the call, so the connection fails and only onNetworkError may be called.
        server.stop(0);
        askOrderStatus();
        assertEquals("network", outcome);
    }

    @Test
    public void screenGivenVerifyCodeAddressGoesToTheConfiguredServer() throws Exception {
        answer = "{\"code\":0,\"msg\":\"\"}";
        Map<String, String> params = new HashMap<>();
        params.put("mobile", "13800000000");
        // The address names another host, yet the request lands on the local server under the same
        // path. Only the configured base URL decides the host.
        HttpUtils.getCaptcha(RuntimeEnvironment.getApplication(), listener, null, params, false,
                "https://tmsapp.api.vendor.example/app/getVerifyCode");
        awaitOutcome();
        assertEquals("success", outcome);
        assertEquals("13800000000", requests.get("/app/getVerifyCode").getString("mobile"));
    }
}
