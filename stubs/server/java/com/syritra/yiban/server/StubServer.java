/*
 * Stand-in replacement of the app's backend server, for local runs and tests (the real server
 * can't be had). Plain JDK HttpServer + Gson; state in memory (State), seeded from
 * stubs/server/seed.json; listens on 127.0.0.1 only.
 *
 * API for tests (all static, one server per JVM):
 *   int StubServer.start(int port)   start on 127.0.0.1:port (0 = any free port), load the seed,
 *                                    return the bound port; a second call while running returns
 *                                    the running port
 *   StubServer.stop()                stop it (idempotent)
 *   StubServer.port()                bound port, -1 when stopped
 *   StubServer.baseUrl()             "http://127.0.0.1:PORT/" = the value for the app's request_url
 *   StubServer.state()               the in-memory State (test hooks: users, tokens, push bindings…)
 *   StubServer.withState(s -> …)     read or change the state under the handlers' lock
 *   StubServer.reset()               drop all state and load the seed again
 *   StubServer.lastSmsCode(phone)    the last SMS code "sent" to phone (none is really sent)
 *   StubServer.markOrderPaid(id)     FOR TESTS ONLY: marks a StarPay stand-in order paid (the only
 *                                    way one becomes paid) and extends its user's membership
 *   StubServer.orderIds()            the StarPay stand-in orders' ids, oldest first
 * Seed file: system property yiban.stub.seed, else ./stubs/server/seed.json, else ./seed.json,
 * else classpath /seed.json. Set -Dyiban.stub.quiet=true to stop the one-line request log.
 *
 * HTTP: app endpoints under /yiban-app/api/… (route table below, filled per area by *Routes
 * classes: route("GET", "course/v1.0.0/getBookInfo", Auth.OPT, handler)); always HTTP 200 with the
 * compact envelope {"code":…,"msg":…,"message":…,"data":…}; generated media under /media/…
 * (see Media); GET /stub/lastSmsCode?phone= for an out-of-process launcher; the StarPay billing
 * stand-in under /starpay/… (see PayRoutes); OSS uploads: PUT /<bucket>/<key>, served back under
 * /yiban-oss/<key> (see Oss).
 */
package com.syritra.yiban.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {

    public static final String API = "/yiban-app/api/";
    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** none = login/bootstrap; opt = user resolved when a token is sent, never 401; token = 401 without a valid token. */
    public enum Auth { NONE, OPT, TOKEN }

    /** Returns the envelope's data (null allowed); throws ApiError for any other code. */
    public interface Handler {
        Object handle(Req r) throws ApiError;
    }

    /** A non-200 answer: envelope code, msg and (optional) data. */
    public static final class ApiError extends Exception {
        private static final long serialVersionUID = 1L;
        public final int code;
        public final Object data;

        public ApiError(int code, String msg) {
            this(code, msg, null);
        }

        public ApiError(int code, String msg, Object data) {
            super(msg);
            this.code = code;
            this.data = data;
        }
    }

    /** One request: method, path under API, query, body (JSON or form, as a JsonObject), user. */
    public static final class Req {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final JsonObject body;
        public final Headers headers;
        public final State state;
        public String token;
        public State.User user;

        Req(String method, String path, Map<String, String> query, JsonObject body, Headers headers, State state) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
            this.headers = headers;
            this.state = state;
        }

        /** A parameter from the body, else from the query; null when absent. */
        public String str(String name) {
            JsonElement e = body.get(name);
            if (e != null && !e.isJsonNull()) {
                return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
            return query.get(name);
        }

        public String need(String name) throws ApiError {
            String v = str(name);
            if (v == null || v.trim().isEmpty()) {
                throw new ApiError(400, "缺少参数 " + name);
            }
            return v.trim();
        }

        public long lng(String name, long def) throws ApiError {
            String v = str(name);
            if (v == null || v.trim().isEmpty()) {
                return def;
            }
            try {
                return Long.parseLong(v.trim());
            } catch (NumberFormatException e) {
                throw new ApiError(400, "参数错误 " + name);
            }
        }

        public State.User needUser() throws ApiError {
            if (user == null) {
                throw new ApiError(401, "登录已失效，请重新登录");
            }
            return user;
        }
    }

    private static final class Route {
        final Auth auth;
        final Handler handler;

        Route(Auth auth, Handler handler) {
            this.auth = auth;
            this.handler = handler;
        }
    }

    /** "METHOD path" (path relative to API, no leading slash) → route. */
    private static final Map<String, Route> ROUTES = new LinkedHashMap<>();

    public static void route(String method, String path, Auth auth, Handler handler) {
        ROUTES.put(method + " " + path, new Route(auth, handler));
    }

    static {
        // One register() per area; later areas add their own *Routes class here.
        AppRoutes.register();
        HomeRoutes.register();
        ListenRoutes.register();
        HistoryRoutes.register();
        MineRoutes.register();
        ShareRoutes.register();
        WelfareRoutes.register();
    }

    private static HttpServer server;
    private static ExecutorService executor;
    private static volatile State state;
    private static int port = -1;
    private static final boolean QUIET = Boolean.getBoolean("yiban.stub.quiet");

    private StubServer() {
    }

    public static synchronized int start(int wantedPort) {
        if (server != null) {
            return port;
        }
        try {
            HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), wantedPort), 0);
            int bound = s.getAddress().getPort();
            try {
                state = State.load("http://127.0.0.1:" + bound);
            } catch (RuntimeException e) {
                s.stop(0);
                throw e;
            }
            executor = Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            });
            s.setExecutor(executor);
            s.createContext("/", StubServer::exchange);
            s.start();
            server = s;
            port = bound;
            log("stub server listening on " + baseUrl());
            return bound;
        } catch (IOException e) {
            throw new IllegalStateException("stub server cannot listen on 127.0.0.1:" + wantedPort, e);
        }
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
            executor = null;
            port = -1;
        }
    }

    public static synchronized int port() {
        return port;
    }

    public static synchronized String baseUrl() {
        return port < 0 ? null : "http://127.0.0.1:" + port + "/";
    }

    public static State state() {
        return state;
    }

    public static synchronized void reset() {
        if (state != null) {
            State fresh = State.load(state.base);
            synchronized (state) {
                state = fresh;
            }
        }
    }

    /** Runs a test's change or read of the state under the lock the handlers hold. */
    public static void withState(java.util.function.Consumer<State> action) {
        State s = state;
        synchronized (s) {
            action.accept(s);
        }
    }

    public static String lastSmsCode(String phone) {
        State s = state;
        if (s == null) {
            return null;
        }
        synchronized (s) {
            return s.lastSmsCode(phone);
        }
    }

    /**
     * For tests only: marks the StarPay stand-in order paid (nothing else ever does) and extends
     * the membership of the order's user. Returns false for an unknown order.
     */
    public static boolean markOrderPaid(String orderId) {
        State s = state;
        synchronized (s) {
            return PayRoutes.markPaid(s, orderId);
        }
    }

    /** The StarPay stand-in orders' ids, oldest first (for tests). */
    public static java.util.List<String> orderIds() {
        State s = state;
        synchronized (s) {
            return new java.util.ArrayList<>(s.orders.keySet());
        }
    }

    public static void main(String[] args) throws InterruptedException {
        int p = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        start(p);
        Runtime.getRuntime().addShutdownHook(new Thread(StubServer::stop));
        Thread.currentThread().join();
    }

    static void log(String line) {
        System.out.println("[stub-server] " + line);
    }

    // ---------------------------------------------------------------------------------------------

    private static void exchange(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getRawPath();
            if (path.startsWith("/media/")) {
                Media.serve(ex, path.substring("/media/".length()));
                return;
            }
            if (path.startsWith(PayRoutes.PREFIX)) {
                PayRoutes.serve(ex, state);
                return;
            }
            if (Oss.handles(ex.getRequestMethod(), path)) {
                Oss.serve(ex, state);
                return;
            }
            int[] code = new int[1];
            String body = answer(ex, path, code);
            if (!QUIET) {
                log(ex.getRequestMethod() + " " + path + " -> " + code[0]);
            }
            send(ex, 200, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
        } catch (Throwable t) {
            log("error on " + ex.getRequestURI() + ": " + t);
        } finally {
            ex.close();
        }
    }

    private static String answer(HttpExchange ex, String path, int[] code) {
        State st = state;
        try {
            Map<String, String> query = parseForm(ex.getRequestURI().getRawQuery());
            if (path.equals("/stub/lastSmsCode")) {
                code[0] = 200;
                return envelope(200, "success", lastSmsCode(query.get("phone")));
            }
            if (!path.startsWith(API)) {
                throw new ApiError(404, "接口不存在");
            }
            String rel = path.substring(API.length());
            Route route = ROUTES.get(ex.getRequestMethod() + " " + rel);
            if (route == null) {
                boolean other = ROUTES.keySet().stream().anyMatch(k -> k.endsWith(" " + rel));
                throw other ? new ApiError(405, "请求方法不支持") : new ApiError(404, "接口不存在");
            }
            Req r = new Req(ex.getRequestMethod(), rel, query, parseBody(ex), ex.getRequestHeaders(), st);
            synchronized (st) {
                r.token = ex.getRequestHeaders().getFirst("token");
                r.user = st.userByToken(r.token);
                if (route.auth == Auth.TOKEN && r.user == null) {
                    throw new ApiError(401, "登录已失效，请重新登录");
                }
                Object data = route.handler.handle(r);
                code[0] = 200;
                return envelope(200, "success", data);
            }
        } catch (ApiError e) {
            code[0] = e.code;
            return envelope(e.code, e.getMessage(), e.data);
        } catch (RuntimeException | IOException e) {
            code[0] = 500;
            log("handler failed on " + path + ": " + e);
            return envelope(500, "服务器内部错误", null);
        }
    }

    /** Writes a whole answer (no body for HEAD). */
    static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if ("HEAD".equals(ex.getRequestMethod())) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(bytes.length));
            ex.sendResponseHeaders(status, -1);
            return;
        }
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    /** The compact envelope; data null is written as "data":null. */
    public static String envelope(int code, String msg, Object data) {
        String m = GSON.toJson(msg == null ? "" : msg);
        return "{\"code\":" + code + ",\"msg\":" + m + ",\"message\":" + m + ",\"data\":"
                + (data == null ? "null" : GSON.toJson(data)) + "}";
    }

    private static JsonObject parseBody(HttpExchange ex) throws IOException, ApiError {
        String text = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) {
            return new JsonObject();
        }
        if (text.startsWith("{")) {
            try {
                return JsonParser.parseString(text).getAsJsonObject();
            } catch (RuntimeException e) {
                throw new ApiError(400, "请求体不是合法的JSON");
            }
        }
        if (text.startsWith("[")) {
            throw new ApiError(400, "请求体应为JSON对象");
        }
        JsonObject o = new JsonObject();
        for (Map.Entry<String, String> e : parseForm(text).entrySet()) {
            o.addProperty(e.getKey(), e.getValue());
        }
        return o;
    }

    static Map<String, String> parseForm(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return out;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            try {
                out.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (IOException | IllegalArgumentException e) {
                out.put(k, v);
            }
        }
        return out;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            bos.write(buf, 0, n);
        }
        return bos.toByteArray();
    }
}
