package com.zallaro.stubserver;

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
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stands in for the app's backend (and its SMS gateway and upload host): a small HTTP server on 127.0.0.1,
 * state in memory seeded from stubs/server/data.json.
 *
 * <h3>Routes</h3>
 * {@link #start()} constructs the seven route classes by plain calls, in this order: ApiRoutes (the REST API, SMS,
 * captcha, uploads, H5 pages), HomeRoutes (the bridge test page), SchoolRoutes (the school app), EduRoutes (school
 * management), BizRoutes (courses, orders, wallet, campaigns), ChatRoutes (chat) and OldRoutes (the old app); each
 * one's {@code register(server)} adds its routes:
 * <pre>
 *   server.route("POST", "account/login", req -> {       // method ("GET", "POST", ... or "*"), path without leading '/'
 *       String phone = req.param("mobile");               // query + form fields + top-level JSON body fields
 *       JsonObject user = server.state().find("api", "users", "mobile", phone);
 *       if (user == null) return StubServer.fail(1, "账号不存在");
 *       req.header("x-auth-token", server.state().newToken(user));   // response header
 *       return StubServer.ok(user);                      // {"h":{"code":200,"msg":"成功"},"b":user}
 *   });
 * </pre>
 * Path segments written {@code {name}} match any segment and are put into the params ({@code "live/{id}/info"}).
 * The first route that matches wins, so ApiRoutes' come first.
 * A handler returns what is written as JSON (a JsonElement, a Map/List/bean through Gson, a String as is) or a
 * {@link Reply} for another status, content type or raw bytes (images, HTML); null answers 404. {@code req.body()} is the raw body,
 * {@code req.json()} the body parsed as JSON (null if it is not), {@code req.files()} the multipart file parts,
 * {@code req.requestHeader("x-auth-token")} a request header. An exception in a handler answers 500 and is logged.
 * Envelopes: {@link #ok(Object)} / {@link #fail(int, String)} make the RequestInfo {"h":{"code","msg"},"b"} that
 * ApiService/ApiClient parse (code 200 = success, 10 = session expired).
 * Session: {@link State#newToken(JsonObject)} hands a token for a user; {@link Req#user()} is the user of the
 * request's x-auth-token or "token" param (null if absent/unknown); {@link #needUser(Req)} answers code 10 when
 * there is none. The accounts live in "api"."users" (see ApiRoutes), shared by every client's login.
 *
 * In text and JSON answers every "{base}" is replaced by {@link #baseUrl()}, so data.json and handlers write the
 * server's own URLs (images, H5 pages, the upload host) as "{base}path".
 *
 * <h3>State</h3>
 * {@link #state()}: one JSON tree loaded from data.json (each area under its own top-level key, e.g. "api"), with
 * helpers for lists of objects: {@code list(area, key)}, {@code find(area, key, field, value)}, {@code filter(..)},
 * {@code add(area, key, obj)} (gives it a new numeric "id" when it has none), {@code remove}, {@code page(list,
 * pageNo, pageSize)} (pageNo from 1), {@code nextId(list, field)}, {@code next(counter)}, and {@code log(..)} which prints to stdout (SMS codes, captcha text).
 * All handlers run one at a time (synchronized on the state), so they may change it freely; a test that reads or
 * changes the state while the app runs synchronizes on {@code server.state()} too.
 * data.json is searched as stubs/server/data.json from the working directory up its parent chain, or given by the
 * system property {@code stub.data}.
 *
 * <p>Run it alone: {@code main} starts it (port from the first argument, else a free one) and prints its URL.
 */
public class StubServer {
    /** Written in data.json and answers where the server's own URL goes; replaced by baseUrl() in text answers. */
    public static final String BASE = "{base}";
    public static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** An area's routes. */
    public interface Routes {
        void register(StubServer server);
    }

    /** One route's handler. */
    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    /** A non-JSON or non-200 answer. */
    public static class Reply {
        public final int status;
        public final String contentType;
        public final byte[] body;

        public Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Reply html(String html) {
            return new Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** An uploaded multipart part. */
    public static class Part {
        public final String name, fileName, contentType;
        public final byte[] data;

        Part(String name, String fileName, String contentType, byte[] data) {
            this.name = name;
            this.fileName = fileName;
            this.contentType = contentType;
            this.data = data;
        }
    }

    private static class Route {
        final String method;
        final String[] segs;
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.segs = strip(path).split("/", -1);
            this.handler = handler;
        }

        Map<String, String> match(String method, String[] p) {
            if (!this.method.equals("*") && !this.method.equalsIgnoreCase(method) || p.length != segs.length) return null;
            Map<String, String> vars = new LinkedHashMap<>();
            for (int i = 0; i < p.length; i++) {
                if (segs[i].startsWith("{") && segs[i].endsWith("}")) vars.put(segs[i].substring(1, segs[i].length() - 1), p[i]);
                else if (!segs[i].equals(p[i])) return null;
            }
            return vars;
        }
    }

    private final HttpServer http;
    private final State state;
    private final List<Route> routes = new ArrayList<>();

    private StubServer(int port, State state) throws IOException {
        this.state = state;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
    }

    public static StubServer start() {
        return start(0);
    }

    public static StubServer start(int port) {
        try {
            StubServer s = new StubServer(port, State.load());
            for (Routes routes : new Routes[]{new ApiRoutes(), new HomeRoutes(), new SchoolRoutes(), new EduRoutes(),
                    new BizRoutes(), new ChatRoutes(), new OldRoutes()}) {
                routes.register(s);
            }
            s.http.start();
            return s;
        } catch (Exception e) {
            throw new IllegalStateException("stub server failed to start", e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public State state() {
        return state;
    }

    public StubServer route(String method, String path, Handler handler) {
        routes.add(new Route(method, path, handler));
        return this;
    }

    /** The answer of the next route after self's that matches the request (null when none): a route hands a request on. */
    public Object next(Req req, Handler self) throws Exception {
        boolean after = false;
        for (Route r : routes) {
            Map<String, String> vars = after ? r.match(req.method, req.path.split("/", -1)) : null;
            if (vars != null) {
                req.params.putAll(vars);
                return r.handler.handle(req);
            }
            after = after || r.handler == self;
        }
        return null;
    }

    // ---- envelopes ----

    /** RequestInfo success: {"h":{"code":200,"msg":"成功"},"b":body}. */
    public static JsonObject ok(Object body) {
        return envelope(200, "成功", body);
    }

    /** RequestInfo error with the given code and message, no body. */
    public static JsonObject fail(int code, String msg) {
        return envelope(code, msg, null);
    }

    public static JsonObject envelope(int code, String msg, Object body) {
        JsonObject h = new JsonObject();
        h.addProperty("code", code);
        h.addProperty("msg", msg);
        JsonObject o = new JsonObject();
        o.add("h", h);
        o.add("b", toJson(body));
        return o;
    }

    /** Session-expired answer (code 10) when the request has no valid token, else null. */
    public static JsonObject needUser(Req req) {
        return req.user() == null ? fail(10, "登录已过期，请重新登录") : null;
    }

    public static JsonElement toJson(Object o) {
        if (o == null) return com.google.gson.JsonNull.INSTANCE;
        if (o instanceof JsonElement) return (JsonElement) o;
        return GSON.toJsonTree(o);
    }

    // ---- dispatch ----

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = strip(ex.getRequestURI().getRawPath());
            String[] segs = path.split("/", -1);
            for (int i = 0; i < segs.length; i++) segs[i] = URLDecoder.decode(segs[i], "UTF-8");
            Req req = new Req(this, ex);
            Object answer = null;
            boolean found = false;
            synchronized (state) {
                for (Route r : routes) {
                    Map<String, String> vars = r.match(ex.getRequestMethod(), segs);
                    if (vars == null) continue;
                    req.params.putAll(vars);
                    found = true;
                    answer = r.handler.handle(req);
                    break;
                }
            }
            if (!found || answer == null) {
                state.log("no route: " + ex.getRequestMethod() + " /" + path);
                send(ex, req, new Reply(404, "text/plain", ("no route /" + path).getBytes(StandardCharsets.UTF_8)));
            } else if (answer instanceof Reply) {
                send(ex, req, (Reply) answer);
            } else {
                String text = answer instanceof String ? (String) answer : GSON.toJson(toJson(answer));
                send(ex, req, new Reply(200, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8)));
            }
        } catch (Throwable t) {
            state.log("error: " + ex.getRequestURI() + ": " + t);
            t.printStackTrace();
            byte[] b = String.valueOf(t).getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(500, b.length);
            ex.getResponseBody().write(b);
        } finally {
            ex.close();
        }
    }

    private void send(HttpExchange ex, Req req, Reply r) throws IOException {
        byte[] body = r.body;
        if (r.contentType.startsWith("text/") || r.contentType.contains("json")) {
            body = new String(body, StandardCharsets.UTF_8).replace(BASE, baseUrl()).getBytes(StandardCharsets.UTF_8);
        }
        for (Map.Entry<String, String> h : req.replyHeaders.entrySet()) ex.getResponseHeaders().set(h.getKey(), h.getValue());
        ex.getResponseHeaders().set("Content-Type", r.contentType);
        ex.sendResponseHeaders(r.status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
    }

    static String strip(String p) {
        while (p.startsWith("/")) p = p.substring(1);
        while (p.endsWith("/") && p.length() > 0) p = p.substring(0, p.length() - 1);
        return p;
    }

    static void readFields(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            try {
                String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8");
                into.put(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** One request: its params (path vars, query, form fields, top-level JSON fields, multipart text parts). */
    public static class Req {
        public final StubServer server;
        public final String method, path;
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, String> replyHeaders = new LinkedHashMap<>();
        private final HttpExchange ex;
        private final byte[] body;
        private JsonElement json;
        private final List<Part> files = new ArrayList<>();

        Req(StubServer server, HttpExchange ex) throws IOException {
            this.server = server;
            this.ex = ex;
            this.method = ex.getRequestMethod();
            this.path = strip(ex.getRequestURI().getRawPath());
            this.body = readAll(ex.getRequestBody());
            readFields(ex.getRequestURI().getRawQuery(), params);
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
            String text = new String(body, StandardCharsets.UTF_8);
            if (type.contains("multipart/")) {
                parseMultipart(type);
            } else if (type.contains("json") || text.trim().startsWith("{")) {
                try {
                    json = JsonParser.parseString(text);
                    if (json.isJsonObject()) {
                        for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                            JsonElement v = e.getValue();
                            params.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.isJsonNull() ? "" : v.toString());
                        }
                    }
                } catch (RuntimeException notJson) {
                    json = null;
                }
            } else {
                readFields(text, params);
            }
        }

        public String param(String name) {
            return params.get(name);
        }

        public String param(String name, String def) {
            String v = params.get(name);
            return v == null || v.isEmpty() ? def : v;
        }

        public int intParam(String name, int def) {
            try {
                return Integer.parseInt(param(name, String.valueOf(def)).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        public Map<String, String> params() {
            return params;
        }

        public byte[] body() {
            return body;
        }

        public JsonElement json() {
            return json;
        }

        public List<Part> files() {
            return files;
        }

        public String requestHeader(String name) {
            return ex.getRequestHeaders().getFirst(name);
        }

        /** Sets a response header. */
        public void header(String name, String value) {
            replyHeaders.put(name, value);
        }

        /** The user of this request's token (header x-auth-token, else param "token"), or null. */
        public JsonObject user() {
            String t = requestHeader("x-auth-token");
            if (t == null || t.isEmpty()) t = param("token");
            return server.state.userOf(t);
        }

        private void parseMultipart(String type) {
            int b = type.indexOf("boundary=");
            if (b < 0) return;
            String boundary = ex.getRequestHeaders().getFirst("Content-Type").substring(b + 9).replace("\"", "");
            int semi = boundary.indexOf(';');
            if (semi >= 0) boundary = boundary.substring(0, semi);
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
                start += 2; // CRLF
                int next = indexOf(body, delim, start);
                if (next < 0) break;
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                if (headEnd < 0 || headEnd > next) break;
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                byte[] data = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
                String name = attr(head, "name"), file = attr(head, "filename");
                String ct = null;
                for (String line : head.split("\r\n")) if (line.toLowerCase().startsWith("content-type:")) ct = line.substring(13).trim();
                if (file == null) params.put(name, new String(data, StandardCharsets.UTF_8));
                else files.add(new Part(name, file, ct, data));
                pos = next;
            }
        }

        private static String attr(String head, String key) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
            return m.find() ? m.group(1) : null;
        }

        private static int indexOf(byte[] a, byte[] p, int from) {
            outer:
            for (int i = from; i <= a.length - p.length; i++) {
                for (int j = 0; j < p.length; j++) if (a[i + j] != p[j]) continue outer;
                return i;
            }
            return -1;
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** The server's state: the data.json tree plus sessions. */
    public static class State {
        private final JsonObject root;
        private final Map<String, JsonObject> tokens = new LinkedHashMap<>();
        private final Map<String, Long> counters = new LinkedHashMap<>();
        public PrintStream out = System.out;

        State(JsonObject root) {
            this.root = root;
        }

        static State load() throws IOException {
            String given = System.getProperty("stub.data");
            File f = given != null ? new File(given) : null;
            for (File dir = new File("").getAbsoluteFile(); f == null && dir != null; dir = dir.getParentFile()) {
                File c = new File(dir, "stubs/server/data.json");
                if (c.isFile()) f = c;
            }
            if (f == null) throw new IOException("stubs/server/data.json not found from " + new File("").getAbsolutePath());
            return new State(JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).getAsJsonObject());
        }

        public JsonObject root() {
            return root;
        }

        /** The object under an area's key (made when missing). */
        public JsonObject area(String area) {
            if (!root.has(area)) root.add(area, new JsonObject());
            return root.getAsJsonObject(area);
        }

        /** The list area.key (made when missing). */
        public JsonArray list(String area, String key) {
            JsonObject a = area(area);
            if (!a.has(key)) a.add(key, new JsonArray());
            return a.getAsJsonArray(key);
        }

        /** The first object of area.key whose field equals value (compared as strings), or null. */
        public JsonObject find(String area, String key, String field, Object value) {
            for (JsonElement e : list(area, key)) {
                JsonObject o = e.getAsJsonObject();
                if (o.has(field) && !o.get(field).isJsonNull() && str(o.get(field)).equals(String.valueOf(value))) return o;
            }
            return null;
        }

        /** Every object of area.key whose field equals value. */
        public JsonArray filter(String area, String key, String field, Object value) {
            JsonArray out = new JsonArray();
            for (JsonElement e : list(area, key)) {
                JsonObject o = e.getAsJsonObject();
                if (o.has(field) && !o.get(field).isJsonNull() && str(o.get(field)).equals(String.valueOf(value))) out.add(o);
            }
            return out;
        }

        /** Adds obj to area.key (at the front when first), giving it the next numeric "id" when it has none. */
        public JsonObject add(String area, String key, JsonObject obj, boolean first) {
            JsonArray list = list(area, key);
            if (!obj.has("id")) obj.addProperty("id", nextId(list));
            if (first) {
                JsonArray copy = new JsonArray();
                copy.add(obj);
                copy.addAll(list);
                area(area).add(key, copy);
            } else {
                list.add(obj);
            }
            return obj;
        }

        public JsonObject add(String area, String key, JsonObject obj) {
            return add(area, key, obj, false);
        }

        public boolean remove(String area, String key, String field, Object value) {
            JsonObject o = find(area, key, field, value);
            return o != null && list(area, key).remove(o);
        }

        public long nextId(JsonArray list) {
            return nextId(list, "id");
        }

        /** One more than the largest numeric value of field in list. */
        public long nextId(JsonArray list, String field) {
            long max = 0;
            for (JsonElement e : list) {
                JsonElement id = e.isJsonObject() ? e.getAsJsonObject().get(field) : null;
                if (id != null && id.isJsonPrimitive()) {
                    try {
                        max = Math.max(max, Long.parseLong(id.getAsString()));
                    } catch (NumberFormatException ignored) {
                    }
                }
            }
            return max + 1;
        }

        /** A counter that grows on each call (order numbers, upload keys). */
        public long next(String name) {
            long v = counters.getOrDefault(name, 0L) + 1;
            counters.put(name, v);
            return v;
        }

        /** Page pageNo (from 1) of pageSize items. */
        public static JsonArray page(JsonArray list, int pageNo, int pageSize) {
            JsonArray out = new JsonArray();
            int from = Math.max(0, (pageNo - 1) * pageSize);
            for (int i = from; i < list.size() && i < from + pageSize; i++) out.add(list.get(i));
            return out;
        }

        /** A new session token for user (an object with an "id"). */
        public synchronized String newToken(JsonObject user) {
            String t = java.util.UUID.randomUUID().toString().replace("-", "");
            tokens.put(t, user);
            return t;
        }

        public synchronized JsonObject userOf(String token) {
            return token == null ? null : tokens.get(token);
        }

        public synchronized void dropToken(String token) {
            tokens.remove(token);
        }

        public static String str(JsonElement e) {
            return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        public static JsonPrimitive p(Object v) {
            return v instanceof Number ? new JsonPrimitive((Number) v) : v instanceof Boolean ? new JsonPrimitive((Boolean) v) : new JsonPrimitive(String.valueOf(v));
        }

        /** Prints a line to the server's log (codes sent, captcha text). */
        public void log(String line) {
            out.println("[stub-server] " + line);
        }
    }

    public static void main(String[] args) throws Exception {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(s.baseUrl());
        Thread.currentThread().join();
    }
}
