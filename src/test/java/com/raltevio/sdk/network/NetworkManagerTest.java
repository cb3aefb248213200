package com.raltevio.sdk.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.android.volley.Request;
import com.raltevio.sdk.TestHttp;
import com.raltevio.sdk.network.handler.BeanHandlerInterface;
import com.raltevio.sdk.network.handler.ErrorCodeHandlerInterface;
import com.raltevio.sdk.network.handler.GlobalHandlerInterface;
import com.raltevio.sdk.utils.AESUtil;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkManagerTest {

    /**
     * Sixteen ASCII characters give a 128-bit AES key; the server side decrypts with the same key.
     */
    private static final String KEY = "0123456789abcdef";

    /**
     * Empty, since only its class is passed on to setBean.
     */
    public static class NameBean implements BeanHandlerInterface {
    }

    private HttpServer server;
    private final List<String> seen = Collections.synchronizedList(new ArrayList<String>());
    private final List<String> results = new ArrayList<>();
    private JSONObject beanJson;
    private Object beanParams;
    private int codeHook;

    @Before
    public void setUp() throws Exception {
        server = TestHttp.start();
        server.createContext("/ok", ex -> {
            // Keeps method and raw query so the encoding of GET parameters can be checked.
            seen.add(ex.getRequestMethod() + " " + ex.getRequestURI().getRawQuery());
            TestHttp.reply(ex, "{\"code\":0,\"msg\":\"\",\"content\":{\"name\":\"x\"}}");
        });
        server.createContext("/fail", ex -> {
            // The POST body arrives encrypted; decrypting it here shows the params are sent as
            // JSON.
            seen.add(ex.getRequestMethod() + " " + AESUtil.decrypt(new String(TestHttp.body(ex), "UTF-8"), KEY));
            // Code 5 is in getCodes, so the error-code hook must fire.
            TestHttp.reply(ex, "{\"code\":5,\"msg\":\"bad\"}");
        });
        NetworkManager.getInstance().initManager(RuntimeEnvironment.getApplication());
        NetworkManager.getInstance().setSecretKey(KEY);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Every hook stores into a field and every callback adds one entry to results.
     */
    private BaseRequest request(String url, int method, Map<String, String> params) {
        return NetworkManager.getInstance().getRequest()
                .setUrl(url).setMethod(method).setParams(params)
                .setBean(NameBean.class)
                .setGlobalHandlerInterface(new GlobalHandlerInterface() {
                    @Override
                    public void setBean(JSONObject data, Class<? extends BeanHandlerInterface> clz, Object params) {
                        beanJson = data;
                        beanParams = params;
                    }
                })
                .setErrorCodeHandlerInterface(new ErrorCodeHandlerInterface() {
                    @Override
                    public void onCode(int code) {
                        codeHook = code;
                    }

                    @Override
                    public Set<Integer> getCodes() {
                        return Collections.singleton(5);
                    }
                })
                .setRequestListener(new RequestCallbackListener() {
                    @Override
                    public void onSuccess() {
                        results.add("success");
                    }

                    @Override
                    public void onNetworkError(String message) {
                        results.add("network " + message);
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        results.add("failure " + code + " " + message);
                    }
                });
    }

    @Test
    public void getSucceedsAndHandsTheBeanOn() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("a", "x y");
        NetworkManager.getInstance().addRequest(request(TestHttp.base(server) + "/ok", Request.Method.GET, params));
        TestHttp.await(() -> !results.isEmpty());
        assertEquals("success", results.get(0));
        // A space in a value is form-encoded as "+".
        assertEquals("GET a=x+y", seen.get(0));
        assertEquals("x", beanJson.getJSONObject("content").getString("name"));
        // Equality, not identity: the global handler gets params equal to those sent.
        assertEquals(params, beanParams);
    }

    @Test
    public void encryptedPostGetsTheServersFailure() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("a", "1");
        NetworkManager.getInstance().addRequest(request(TestHttp.base(server) + "/fail", Request.Method.POST, params)
                .isEncrypt(true));
        TestHttp.await(() -> !results.isEmpty());
        assertEquals("failure 5 bad", results.get(0));
        assertEquals("POST {\"a\":\"1\"}", seen.get(0));
        assertEquals(5, codeHook);
        // On a failure code the bean handler is never called.
        assertTrue(beanJson == null);
    }

    @Test
    public void noServerIsANetworkError() throws Exception {
        String url = TestHttp.base(server) + "/ok";
        // Stopped before sending, so the connection is refused and reported as a network error.
        server.stop(0);
        NetworkManager.getInstance().addRequest(request(url, Request.Method.POST, null));
        TestHttp.await(() -> !results.isEmpty());
        assertEquals("network 网络不给力，请检查网络设置", results.get(0));
    }

    @Test
    public void aCookieWithoutAttributesIsStored() throws Exception {
        // A raw socket, because HttpServer would send the header name as "Set-cookie".
        ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        // Accepts one connection, then try-with-resources closes both sockets.
        new Thread(() -> {
            try (ServerSocket s = socket; Socket c = s.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream(), "UTF-8"));
                // Reads header lines until the blank line that ends them; if the client closes
                // early readLine returns null, the call throws and the error lands in seen.
                while (!in.readLine().isEmpty()) {
                    // the request's head
                }
                String body = "{\"code\":0,\"msg\":\"\",\"content\":{}}";
                // Content-Length counts chars here, which equals bytes only because the body is
                // ASCII.
                c.getOutputStream().write(("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\n"
                        + "Set-Cookie: sid=abc\r\nContent-Length: " + body.length()
                        + "\r\nConnection: close\r\n\r\n" + body).getBytes("UTF-8"));
            } catch (Exception e) {
                seen.add("server " + e);
            }
        }).start();
        final List<String> cookies = Collections.synchronizedList(new ArrayList<String>());
        NetworkManager.getInstance().addRequest(request("http://127.0.0.1:" + socket.getLocalPort() + "/",
                Request.Method.GET, null).setCookieHandlerInterface(cookies::add));
        TestHttp.await(() -> !results.isEmpty());
        assertEquals("success", results.get(0));
        // The cookie handler gets the header value as sent, with no attributes added.
        assertEquals(Collections.singletonList("sid=abc"), cookies);
    }
}
