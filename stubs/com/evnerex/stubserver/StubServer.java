package com.evnerex.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;

/**
 * STAND-IN for the app's backend server, which can't be had here.
 *
 * A small HTTP server on 127.0.0.1 (JDK com.sun.net.httpserver) that answers every call of
 * HttpUtils, the multipart uploads (ImageUploader, ZipUploader), the OCR call, the statistics
 * upload, GpsUploader's points, the new-version download and the images, under the path /app/.
 * JSON answers are {"code":0,"msg":"","content":...}. Its state lives in memory, seeded at each
 * start from seed.json beside this file (read from the project root, or from the file that the
 * system property stubserver.seed names); the calls that change state change it, and later calls
 * show it. Routes (one table, one generic store) are in {@link Routes}.
 *
 * Codes: 0 success; 1 not logged in; 2 wrong password, wallet not opened, mobile in use;
 * 3 wrong password of the net wallet, no bank card; 4 wrong input (empty field, wrong code,
 * unknown card or record); 401 session unknown (the app logs in again).
 * Verification codes are printed on the server's log, as a text message would bring them.
 *
 * Run alone: {@code mvn -q -B compile exec:java -Dexec.mainClass=com.evnerex.stubserver.StubServer
 * -Dexec.args=8080}; in-process: {@code new StubServer().start(0)} gives the bound port.
 */
public class StubServer {

    public static final String SEED_PROPERTY = "stubserver.seed";
    static final String SEED_PATH = "stubs/com/evnerex/stubserver/seed.json";

    static final int OK = 0;
    static final int NOT_LOGGED_IN = 1;
    static final int DENIED = 2;
    static final int DENIED_NET = 3;
    static final int BAD_INPUT = 4;
    static final int SESSION_UNKNOWN = 401;

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    private HttpServer server;
    private int port;
    /** The state: tables (arrays of records) and single records, by name. */
    JsonObject db;
    /** Verification codes by mobile or code type. */
    final Map<String, String> codes = new HashMap<>();
    /** Uploaded and served files by name. */
    public final Map<String, byte[]> files = new HashMap<>();
    private final Random random = new Random();
    private long ids = System.currentTimeMillis() % 100000;
    private final Map<String, Route> routes = new LinkedHashMap<>();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer stub = new StubServer();
        stub.start(port);
        System.out.println("[stub-server] the app's stand-in backend at " + stub.baseUrl());
    }

    /**
     * Seeds the state and listens on 127.0.0.1:port (0 = any free port); returns the bound port.
     */
    public synchronized int start(int port) throws IOException {
        db = JsonParser.parseString(readSeed()).getAsJsonObject();
        codes.clear();
        files.clear();
        routes.clear();
        Routes.register(this);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        this.port = server.getAddress().getPort();
        return this.port;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public int getPort() {
        return port;
    }

    /** The base address the app is pointed at (HttpUtils.setBaseUrl). */
    public String baseUrl() {
        return "http://127.0.0.1:" + port + "/app/";
    }

    private static String readSeed() throws IOException {
        String path = System.getProperty(SEED_PROPERTY, SEED_PATH);
        File file = new File(path);
        if (file.isFile()) {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        }
        InputStream in = StubServer.class.getResourceAsStream("seed.json");
        if (in == null) {
            throw new IOException("no seed file at " + file.getAbsolutePath());
        }
        return new String(readAll(in), StandardCharsets.UTF_8);
    }

    // ---------------------------------------------------------------- routing

    /** One endpoint: takes the call, gives the answer's content (or a Raw), or throws Fail. */
    interface Route {
        Object answer(Call call);
    }

    void route(String path, Route route) {
        routes.put(path, route);
    }

    /** A failure answer {"code":code,"msg":msg,"content":content}. */
    static class Fail extends RuntimeException {
        final int code;
        final JsonElement content;

        Fail(int code, String msg) {
            this(code, msg, null);
        }

        Fail(int code, String msg, JsonElement content) {
            super(msg);
            this.code = code;
            this.content = content;
        }
    }

    /** An answer that is not the JSON envelope: a file, an image, a page, a plain text. */
    static class Raw {
        final String type;
        final byte[] body;

        Raw(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }
    }

    /** One request: the path segments after the route, the params, the uploaded files. */
    static class Call {
        String path;
        List<String> rest;
        final Map<String, String> params = new HashMap<>();
        final Map<String, byte[]> files = new LinkedHashMap<>();
        String token;
        byte[] body;

        String p(String name) {
            String value = params.get(name);
            return value == null ? "" : value.trim();
        }

        /** The named params, each required non-empty. */
        String need(String name) {
            String value = p(name);
            if (value.isEmpty()) {
                throw new Fail(BAD_INPUT, name + "不能为空");
            }
            return value;
        }

        String seg(int i) {
            return rest.size() > i ? rest.get(i) : "";
        }

        int num(String name, int orElse) {
            try {
                return Integer.parseInt(p(name));
            } catch (NumberFormatException e) {
                return orElse;
            }
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        Call call = new Call();
        String path = exchange.getRequestURI().getRawPath();
        path = path.startsWith("/app/") ? path.substring(5) : path.replaceFirst("^/+", "");
        call.path = path;
        call.token = exchange.getRequestHeaders().getFirst("YD_OAUTH");
        call.body = readAll(exchange.getRequestBody());
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    call.params.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
                }
            }
        }
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        Object answer;
        int status = 200;
        try {
            readBody(call, type);
            String[] segments = path.split("/");
            Route route = null;
            int i = segments.length;
            for (; i > 0 && route == null; i--) {
                route = routes.get(String.join("/", java.util.Arrays.copyOf(segments, i)));
            }
            if (route == null) {
                status = 404;
                answer = new Raw("text/plain; charset=utf-8", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
            } else {
                call.rest = new java.util.ArrayList<>();
                for (int j = i + 1; j < segments.length; j++) {
                    call.rest.add(decode(segments[j]));
                }
                synchronized (this) {
                    answer = envelope(OK, "", route.answer(call));
                }
            }
        } catch (Fail fail) {
            answer = envelope(fail.code, fail.getMessage(), fail.content);
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            answer = new Raw("text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        Raw raw = answer instanceof Raw ? (Raw) answer
                : new Raw("application/json; charset=utf-8", GSON.toJson((JsonElement) answer)
                        .replace("{base}", baseUrl()).getBytes(StandardCharsets.UTF_8));
        log(exchange.getRequestMethod() + " /" + path + " " + call.params.keySet() + " -> " + status
                + (answer instanceof JsonObject ? " code " + ((JsonObject) answer).get("code") : ""));
        exchange.getResponseHeaders().set("Content-Type", raw.type);
        exchange.sendResponseHeaders(status, raw.body.length == 0 ? -1 : raw.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(raw.body);
        }
    }

    private static Object envelope(int code, String msg, Object content) {
        if (content instanceof Raw) {
            return content;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        answer.add("content", content == null ? new JsonObject() : toJson(content));
        return answer;
    }

    static JsonElement toJson(Object value) {
        if (value instanceof JsonElement) {
            return (JsonElement) value;
        }
        return value instanceof String ? new JsonPrimitive((String) value) : GSON.toJsonTree(value);
    }

    /** Params from a JSON body, a form, or a multipart body (fields and files). */
    private static void readBody(Call call, String type) {
        if (call.body.length == 0) {
            return;
        }
        String ct = type == null ? "" : type.toLowerCase();
        if (ct.startsWith("multipart/")) {
            String boundary = type.substring(type.indexOf("boundary=") + 9).trim();
            String all = new String(call.body, StandardCharsets.ISO_8859_1);
            for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
                int head = part.indexOf("\r\n\r\n");
                if (head < 0) {
                    continue;
                }
                String headers = part.substring(0, head);
                String data = part.substring(head + 4);
                if (data.endsWith("\r\n")) {
                    data = data.substring(0, data.length() - 2);
                }
                String name = attribute(headers, "name");
                byte[] bytes = data.getBytes(StandardCharsets.ISO_8859_1);
                if (attribute(headers, "filename") != null) {
                    call.files.put(name, bytes);
                } else if (name != null) {
                    call.params.put(name, new String(bytes, StandardCharsets.UTF_8));
                }
            }
        } else if (ct.contains("json") || call.body[0] == '{') {
            try {
                JsonObject json = JsonParser.parseString(new String(call.body, StandardCharsets.UTF_8)).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                    JsonElement v = e.getValue();
                    call.params.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                }
            } catch (RuntimeException e) {
                throw new Fail(BAD_INPUT, "请求格式有误");
            }
        } else if (ct.contains("x-www-form-urlencoded")) {
            for (String pair : new String(call.body, StandardCharsets.UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    call.params.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
                }
            }
        }
    }

    private static String attribute(String headers, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern
                .compile("[; ]" + name + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "utf-8");
        } catch (Exception e) {
            return s;
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static void log(String line) {
        System.out.println("[stub-server] " + line);
    }

    // ---------------------------------------------------------------- the store

    public JsonArray table(String name) {
        if (!db.has(name) || !db.get(name).isJsonArray()) {
            db.add(name, new JsonArray());
        }
        return db.getAsJsonArray(name);
    }

    JsonObject record(String name) {
        if (!db.has(name) || !db.get(name).isJsonObject()) {
            db.add(name, new JsonObject());
        }
        return db.getAsJsonObject(name);
    }

    /** The first record of the table whose field has the value, or null. */
    JsonObject find(String table, String field, String value) {
        for (JsonElement e : table(table)) {
            JsonObject rec = e.getAsJsonObject();
            if (rec.has(field) && !rec.get(field).isJsonNull() && rec.get(field).getAsString().equals(value)) {
                return rec;
            }
        }
        return null;
    }

    /** Like find, failing with BAD_INPUT and msg where there is none. */
    JsonObject need(String table, String field, String value, String msg) {
        JsonObject rec = value.isEmpty() ? null : find(table, field, value);
        if (rec == null) {
            throw new Fail(BAD_INPUT, msg);
        }
        return rec;
    }

    static String str(JsonObject rec, String field) {
        JsonElement v = rec == null ? null : rec.get(field);
        return v == null || v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString();
    }

    static double money(JsonObject rec, String field) {
        try {
            return Double.parseDouble(str(rec, field));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String money(double value) {
        return String.format(java.util.Locale.ROOT, "%.2f", value);
    }

    /** A copy of the record with only the named fields (those it has). */
    static JsonObject pick(JsonObject rec, String... fields) {
        JsonObject out = new JsonObject();
        for (String f : fields) {
            if (rec.has(f)) {
                out.add(f, rec.get(f).deepCopy());
            }
        }
        return out;
    }

    /** Copies the call's non-empty params of the given names into the record. */
    static JsonObject put(JsonObject rec, Call call, String... names) {
        for (String n : names) {
            if (!call.p(n).isEmpty()) {
                rec.addProperty(n, call.p(n));
            }
        }
        return rec;
    }

    /**
     * One page of the records as {currentPage, pages, <listName>}: currentPage from 1, rows per
     * page (10 unless given).
     */
    static JsonObject page(List<JsonElement> all, Call call, String listName, String pagesName) {
        int rows = Math.max(1, call.num("rows", 10));
        int current = Math.max(1, call.num("currentPage", 1));
        JsonArray list = new JsonArray();
        for (int i = (current - 1) * rows; i < Math.min(all.size(), current * rows); i++) {
            list.add(all.get(i).deepCopy());
        }
        JsonObject page = new JsonObject();
        page.addProperty("currentPage", current);
        page.addProperty(pagesName, (all.size() + rows - 1) / rows);
        page.add(listName, list);
        return page;
    }

    String newId(String prefix) {
        return prefix + (++ids);
    }

    /** Issues a six-digit code for the key (a mobile or a code type) and logs it. */
    String issueCode(String key, String what) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(key, code);
        log("验证码 " + code + " -> " + key + " (" + what + ")");
        return code;
    }

    /** The code last issued for the key (a mobile or a code type), as its text message brings it. */
    public synchronized String issuedCode(String key) {
        return codes.get(key);
    }

    /**
     * Pushes a message to the driver as the backend does: keeps it for the message centre (a
     * wallet message, type "Q", under payments "1", others under reminders "2") and gives the
     * payload that the push service (GeTui) hands the app.
     */
    public synchronized byte[] push(String type, String title, String message) {
        JsonObject kept = new JsonObject();
        kept.addProperty("msgId", newId("M"));
        kept.addProperty("msgType", "Q".equals(type) ? "1" : "2");
        kept.addProperty("megTitle", title);
        kept.addProperty("msgContent", message);
        kept.addProperty("msgDate", System.currentTimeMillis() / 1000);
        kept.addProperty("showDate", true);
        kept.addProperty("read", false);
        table("messages").add(kept);
        JsonObject content = new JsonObject();
        content.addProperty("title", title);
        content.addProperty("message", message);
        content.addProperty("badgeNumber", String.valueOf(unread("")));
        JsonObject payload = new JsonObject();
        payload.addProperty("id", table("messages").size());
        payload.addProperty("type", type);
        payload.addProperty("userId", str(record("driver"), "userId"));
        payload.add("content", content);
        return GSON.toJson(payload).getBytes(StandardCharsets.UTF_8);
    }

    /** The driver's unread messages of a type ("" = all). */
    synchronized int unread(String type) {
        int n = 0;
        for (JsonElement e : table("messages")) {
            JsonObject m = e.getAsJsonObject();
            n += (type.isEmpty() || type.equals(str(m, "msgType"))) && !m.get("read").getAsBoolean() ? 1 : 0;
        }
        return n;
    }

    /** Checks a code issued for the key; a right code is used up. */
    void checkCode(String key, String code) {
        if (code.isEmpty()) {
            throw new Fail(BAD_INPUT, "验证码不能为空");
        }
        if (!code.equals(codes.get(key))) {
            throw new Fail(BAD_INPUT, "验证码错误");
        }
        codes.remove(key);
    }

    /** Stores an uploaded file and gives the address it is served at. */
    String keepFile(String name, byte[] bytes) {
        String file = newId("f") + "-" + name.replaceAll("[^A-Za-z0-9._-]", "_");
        files.put(file, bytes);
        return "{base}files/" + file;
    }
}
