/*
 * Runs one local HTTP server per JVM on a free port and sends every request through serve, which
 * collapses repeated slashes, reads the token header, and fills params from the query string, a
 * urlencoded body or a multipart body. The handler is looked up in routes, then in Routes.files;
 * paths ending in .service also need a token already stored in tokens by newToken. Handler
 * results, Fail and any other exception all go back with HTTP status 200 inside the same envelope,
 * while inflight and lastAnswer record when the server is busy.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the imaging-cloud server the app talks to (it can't be had here). A small HTTP server on
 * 127.0.0.1 that answers every path the app calls with the {success, code, errorMsg, data} envelope. Its state
 * (users, hospitals, experts, studies) is seeded from seed.json; reports, consultations, opinions, applications
 * and templates are kept as the app submits them; DICOM files are written by {@link DicomWriter} per series.
 * Sign-in has no private key for the RSA fields: any non-empty encrypted values sign in the seeded user.
 */
public class StubServer {
    public static final String NOT_LOGGED_IN = "103001001";
    private static StubServer instance;

    public final String baseUrl;
    private final HttpServer server;
    final Gson gson = new Gson();
    final JsonObject seed;
    final Map<String, JsonObject> tokens = new HashMap<>();
    final Map<String, JsonObject> cloudReports = new HashMap<>();
    final List<JsonObject> consultations = new ArrayList<>();
    final Map<String, JsonObject> opinions = new HashMap<>();
    final List<JsonObject> templates = new ArrayList<>();
    final List<JsonObject> applications = new ArrayList<>();
    final Map<String, Handler> routes = new LinkedHashMap<>();
    /** Requests being answered now, and when the last one ended (tests wait for quiet between them). */
    public final java.util.concurrent.atomic.AtomicInteger inflight = new java.util.concurrent.atomic.AtomicInteger();
    public volatile long lastAnswer;
    int nextId = 1;

    public interface Handler {
        Object handle(Request r) throws Exception;
    }

    /** Starts the one server of this JVM and points the app's setting (system property server.url) at it. */
    public static synchronized StubServer start() {
        if (instance == null) {
            try {
                instance = new StubServer();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("server.url", instance.baseUrl);
        }
        return instance;
    }

    StubServer() throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream("/seed.json")) {
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        Routes.register(this);
        server.createContext("/", ex -> {
            inflight.incrementAndGet();
            try {
                serve(ex);
            } finally {
                lastAnswer = System.currentTimeMillis();
                inflight.decrementAndGet();
            }
        });
        server.start();
    }

    /** One request: path, query and form values, multipart parts, the token header. */
    public static class Request {
        public String method, path, token;
        public final Map<String, String> params = new HashMap<>();
        public final List<byte[]> files = new ArrayList<>();
        public JsonObject user;

        public String p(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        public JsonObject json(String name) {
            String v = params.get(name);
            return v == null || v.isEmpty() ? new JsonObject() : JsonParser.parseString(v).getAsJsonObject();
        }
    }

    /** A raw (non-envelope) answer: bytes with a content type. */
    public static class Raw {
        final String type;
        final byte[] body;
        final int status;

        public Raw(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    /** A failed answer. */
    public static class Fail extends Exception {
        final String code;

        public Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        Request r = new Request();
        r.method = ex.getRequestMethod();
        r.path = ex.getRequestURI().getPath().replaceAll("/+", "/");
        String token = ex.getRequestHeaders().getFirst("token");
        r.token = token == null ? "" : token;
        parseQuery(ex.getRequestURI().getRawQuery(), r.params);
        byte[] body = readAll(ex.getRequestBody());
        String ctype = ex.getRequestHeaders().getFirst("Content-Type");
        if (ctype != null && ctype.startsWith("multipart/")) {
            parseMultipart(body, ctype.substring(ctype.indexOf("boundary=") + 9), r);
        } else if (ctype != null && ctype.startsWith("application/x-www-form-urlencoded")) {
            parseQuery(new String(body, StandardCharsets.UTF_8), r.params);
        }
        Object result;
        try {
            Handler h = routes.get(r.path);
            if (h == null) {
                h = Routes.files(this, r.path);
            }
            if (h == null) {
                send(ex, new Raw(404, "text/plain", ("no such path " + r.path).getBytes(StandardCharsets.UTF_8)));
                return;
            }
            if (r.path.endsWith(".service")) {
                r.user = tokens.get(r.token);
                if (r.user == null) {
                    throw new Fail(NOT_LOGGED_IN, "登录失效，请重新登录");
                }
            }
            result = h.handle(r);
        } catch (Fail f) {
            JsonObject o = envelope(false, f.code, f.getMessage(), JsonNull.INSTANCE);
            send(ex, new Raw(200, "application/json;charset=UTF-8", o.toString().getBytes(StandardCharsets.UTF_8)));
            return;
        } catch (Exception e) {
            e.printStackTrace();
            JsonObject o = envelope(false, "500", String.valueOf(e), JsonNull.INSTANCE);
            send(ex, new Raw(200, "application/json;charset=UTF-8", o.toString().getBytes(StandardCharsets.UTF_8)));
            return;
        }
        if (result instanceof Raw) {
            send(ex, (Raw) result);
        } else {
            JsonElement data = result == null ? JsonNull.INSTANCE
                    : result instanceof JsonElement ? (JsonElement) result : gson.toJsonTree(result);
            JsonObject o = envelope(true, "0", "", data);
            send(ex, new Raw(200, "application/json;charset=UTF-8", o.toString().getBytes(StandardCharsets.UTF_8)));
        }
    }

    static JsonObject envelope(boolean success, String code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("success", success);
        o.addProperty("code", code);
        o.addProperty("errorMsg", msg);
        o.add("data", data);
        return o;
    }

    private static void send(HttpExchange ex, Raw raw) throws IOException {
        ex.getResponseHeaders().set("Content-Type", raw.type);
        ex.sendResponseHeaders(raw.status, raw.body.length == 0 ? -1 : raw.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(raw.body);
        }
    }

    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static void parseQuery(String q, Map<String, String> into) {
        if (q == null || q.isEmpty()) {
            return;
        }
        for (String pair : q.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            try {
                into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (Exception e) {
                into.put(k, v);
            }
        }
    }

    /** Splits a multipart body: text parts become params, parts with a file name become files. */
    static void parseMultipart(byte[] body, String boundary, Request r) {
        String latin = new String(body, StandardCharsets.ISO_8859_1);
        String delim = "--" + boundary.replace("\"", "");
        for (String part : latin.split(java.util.regex.Pattern.quote(delim))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) {
                continue;
            }
            String head = part.substring(0, headEnd);
            String content = part.substring(headEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!m.find()) {
                continue;
            }
            if (head.contains("filename=")) {
                r.files.add(content.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                r.params.put(m.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    // ---- helpers shared by the routes ----

    JsonObject hospital(String code) {
        for (JsonElement e : seed.getAsJsonArray("hospitals")) {
            if (e.getAsJsonObject().get("code").getAsString().equals(code)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    JsonObject study(String hospitalCode, String studyKey) throws Fail {
        for (JsonElement e : seed.getAsJsonArray("studies")) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("studyKey").getAsString().equals(studyKey)
                    && (hospitalCode.isEmpty() || s.get("hospitalCode").getAsString().equals(hospitalCode))) {
                return s;
            }
        }
        throw new Fail("111201", "该检查不存在！");
    }

    /** The series object and its study, found by series key. */
    JsonObject[] series(String seriesKey) throws Fail {
        for (JsonElement e : seed.getAsJsonArray("studies")) {
            JsonObject s = e.getAsJsonObject();
            for (String list : new String[]{"series", "srSeries"}) {
                for (JsonElement se : s.getAsJsonArray(list)) {
                    if (se.getAsJsonObject().get("seriesKey").getAsString().equals(seriesKey)) {
                        return new JsonObject[]{s, se.getAsJsonObject()};
                    }
                }
            }
        }
        throw new Fail("111201", "序列不存在");
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    static String sha256(String s) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(d);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    String newToken(JsonObject u) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, u);
        return t;
    }

    synchronized int nextId() {
        return nextId++;
    }

    static JsonArray array(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) {
            a.add(o);
        }
        return a;
    }
}
