/* Plain stand-in for the app's backend (the real server can't be had): a small HTTP/JSON server on 127.0.0.1 that
 * answers the app's endpoints from in-memory state plus seed.json. Test scope only; it knows nothing of the app's classes.
 * Each area of endpoints is one class (see Area) that registers its handlers here. */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Backend {

    /** One area of endpoints; registers its handlers (and keeps its own state) on the backend. */
    public interface Area {
        void register(Backend b);
    }

    /** Answers one request: a JSON envelope (from ok/fail, any object Gson can write) or a Reply for raw bytes. */
    public interface Handler {
        Object handle(Request r) throws Exception;
    }

    /** Thrown by handlers (or the require helpers) for input the server rejects: becomes {status, msg}. */
    public static class Fail extends RuntimeException {
        public final int status;

        public Fail(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    /** A raw (non-JSON) answer, e.g. a file. */
    public static class Reply {
        public final String contentType;
        public final byte[] bytes;

        public Reply(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();
    public static final String SEED_PATH = "stubs/server/backend/seed.json";

    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private final Map<String, Area> areas = new LinkedHashMap<>();
    private final Map<String, Reply> files = new LinkedHashMap<>();
    private final List<User> users = new ArrayList<>();
    /** Goods sources and waybills, shared by the areas that make and read them; fields named as the app's beans read them. */
    public final List<JsonObject> supplies = Collections.synchronizedList(new ArrayList<JsonObject>());
    public final List<JsonObject> waybills = Collections.synchronizedList(new ArrayList<JsonObject>());
    private final Map<String, User> tokens = new LinkedHashMap<>();
    /** Every request received, oldest first (tests may look at what the app sent). */
    public final List<Request> requests = Collections.synchronizedList(new ArrayList<Request>());
    private final JsonObject seed;
    private HttpServer server;
    private ExecutorService executor;

    public Backend() {
        seed = loadSeed();
        for (JsonElement e : seedArray("users")) {
            users.add(new User(e.getAsJsonObject()));
        }
        on("GET", "/files/{code}", r -> {
            Reply f = files.get(r.code);
            if (f == null) {
                throw new Fail(404, "文件不存在");
            }
            return f;
        });
        // Areas of endpoints, one class each.
        add(new StartArea());
        add(new LoginArea());
        add(new HomeArea());
        add(new SupplyArea());
        add(new SupplyOrdersArea());
        add(new WaybillArea());
        add(new WalletArea());
        add(new CenterArea());
    }

    public void add(Area area) {
        areas.put(area.getClass().getName(), area);
        area.register(this);
    }

    @SuppressWarnings("unchecked")
    public <T extends Area> T area(Class<T> type) {
        return (T) areas.get(type.getName());
    }

    // ---- server ----

    public synchronized Backend start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        executor = Executors.newCachedThreadPool(run -> {
            Thread t = new Thread(run, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::exchange);
        server.start();
        return this;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    // ---- routing ----

    /** "LOGIN_URL" → "/login", "DRIVER_LIST_ULR" → "/driver_list", "SUPPLY_LIST_URL/{code}" → "/supply_list/{code}". */
    public static String path(String name) {
        if (name.startsWith("/")) {
            return name;
        }
        String suffix = "";
        int slash = name.indexOf('/');
        if (slash >= 0) {
            suffix = name.substring(slash);
            name = name.substring(0, slash);
        }
        String p = name.toLowerCase(Locale.ROOT);
        if (p.endsWith("_url") || p.endsWith("_ulr")) {
            p = p.substring(0, p.length() - 4);
        }
        return "/" + p + suffix;
    }

    /** Registers a handler for a method ("GET", "POST", "PUT", "DELETE" or "*") and a constant name or a raw "/path". */
    public void on(String method, String name, Handler handler) {
        routes.put(method.toUpperCase(Locale.ROOT) + " " + path(name), handler);
    }

    private void exchange(HttpExchange ex) throws IOException {
        Object answer;
        try {
            Request r = new Request(this, ex);
            requests.add(r);
            synchronized (this) {
                answer = dispatch(r);
            }
        } catch (Fail f) {
            answer = fail(f.status, f.getMessage());
        } catch (Exception e) {
            answer = fail(500, "服务器异常：" + e);
        }
        byte[] body;
        String type;
        if (answer instanceof Reply) {
            body = ((Reply) answer).bytes;
            type = ((Reply) answer).contentType;
        } else {
            body = (answer instanceof String ? (String) answer : GSON.toJson(answer)).getBytes(StandardCharsets.UTF_8);
            type = "application/json;charset=UTF-8";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private Object dispatch(Request r) throws Exception {
        String p = r.path.length() > 1 && r.path.endsWith("/") ? r.path.substring(0, r.path.length() - 1) : r.path;
        Handler h = find(r.method, p);
        if (h == null && p.lastIndexOf('/') > 0) {
            int cut = p.lastIndexOf('/');
            h = find(r.method, p.substring(0, cut) + "/{code}");
            if (h != null) {
                r.code = decode(p.substring(cut + 1));
            }
        }
        if (h != null) {
            return h.handle(r);
        }
        return known(p) ? fail(405, "请求方式不支持") : fail(404, "接口不存在");
    }

    private Handler find(String method, String p) {
        Handler h = routes.get(method + " " + p);
        return h != null ? h : routes.get("* " + p);
    }

    private boolean known(String p) {
        String parent = p.lastIndexOf('/') > 0 ? p.substring(0, p.lastIndexOf('/')) + "/{code}" : null;
        for (String key : routes.keySet()) {
            String kp = key.substring(key.indexOf(' ') + 1);
            if (kp.equals(p) || kp.equals(parent)) {
                return true;
            }
        }
        return false;
    }

    // ---- answers ----

    public static JsonObject ok(Object data) {
        return ok("操作成功", data);
    }

    public static JsonObject ok(String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 0);
        o.addProperty("msg", msg);
        o.add("data", GSON.toJsonTree(data));
        return o;
    }

    public static JsonObject fail(int status, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("msg", msg);
        o.add("data", null);
        return o;
    }

    /** A JSON object from key/value pairs: obj("code", "A1", "count", 3). */
    public static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            o.add(String.valueOf(kv[i]), GSON.toJsonTree(kv[i + 1]));
        }
        return o;
    }

    /** One page of a list by pageNum (from 1) and pageSize (default 10): {records, total, current, size, pages}. */
    public static JsonObject page(Request r, List<?> all) {
        int num = Math.max(1, r.intParam("pageNum", 1));
        int size = Math.max(1, r.intParam("pageSize", 10));
        int from = Math.min(all.size(), (num - 1) * size);
        int to = Math.min(all.size(), from + size);
        JsonObject o = new JsonObject();
        o.add("records", GSON.toJsonTree(new ArrayList<Object>(all.subList(from, to))));
        o.addProperty("total", all.size());
        o.addProperty("current", num);
        o.addProperty("size", size);
        o.addProperty("pages", (all.size() + size - 1) / size);
        return o;
    }

    // ---- files held by the stand-in ----

    /** Holds bytes at baseUrl()/files/name and returns that link. */
    public synchronized String putFile(String name, String contentType, byte[] bytes) {
        files.put(name, new Reply(contentType, bytes));
        return fileUrl(name);
    }

    public String fileUrl(String name) {
        return baseUrl() + "/files/" + name;
    }

    /** The bytes held at a link made by putFile, or null. */
    public synchronized byte[] fileBytes(String link) {
        Reply f = link == null ? null : files.get(link.substring(link.lastIndexOf('/') + 1));
        return f == null ? null : f.bytes;
    }

    // ---- seed data ----

    public JsonObject seed() {
        return seed;
    }

    public JsonArray seedArray(String key) {
        return seed.has(key) ? seed.getAsJsonArray(key) : new JsonArray();
    }

    /** seed.json is read from the project root, where Maven runs the tests. */
    private static JsonObject loadSeed() {
        try {
            byte[] bytes = Files.readAllBytes(new File(SEED_PATH).toPath());
            return JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("seed.json unreadable: " + SEED_PATH, e);
        }
    }

    // ---- branches ----

    public JsonObject branch(String code) {
        for (JsonElement e : seedArray("branches")) {
            if (e.getAsJsonObject().get("code").getAsString().equals(code)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    public JsonObject defaultBranch() {
        JsonObject b = seed.has("defaultBranch") ? branch(seed.get("defaultBranch").getAsString()) : null;
        return b != null ? b : seedArray("branches").get(0).getAsJsonObject();
    }

    // ---- users and tokens ----

    public synchronized List<User> users() {
        return users;
    }

    public synchronized User userByPhone(String phone, String branchCode) {
        for (User u : users) {
            if (u.phone.equals(phone) && (branchCode == null || branchCode.equals(u.branchCode))) {
                return u;
            }
        }
        return null;
    }

    public synchronized void addUser(User u) {
        users.add(u);
    }

    /** Gives the user a fresh token (the old one stops working). */
    public synchronized String issueToken(User u) {
        if (u.token != null) {
            tokens.remove(u.token);
        }
        u.token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(u.token, u);
        return u.token;
    }

    public synchronized void dropToken(User u) {
        if (u.token != null) {
            tokens.remove(u.token);
            u.token = null;
        }
    }

    public synchronized User userByToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    /** The logged-in user of the request, or null. */
    public User user(Request r) {
        return userByToken(r.token());
    }

    /** The logged-in user of the request; none → Fail 401 "登录已过期". */
    public User requireUser(Request r) {
        User u = user(r);
        if (u == null) {
            throw new Fail(401, "登录已过期");
        }
        return u;
    }

    // ---- helpers ----

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** One request as the handlers see it. */
    public static class Request {
        public final String method;
        public final String path;
        /** The trailing segment for routes registered with "/{code}". */
        public String code;
        public final Headers headers;
        public final Map<String, String> query = new LinkedHashMap<>();
        /** Fields of a form-urlencoded or multipart body (text parts). */
        public final Map<String, String> form = new LinkedHashMap<>();
        /** Uploaded files of a multipart body: field name → bytes; fileNames: field name → file name. */
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        public final Map<String, String> fileNames = new LinkedHashMap<>();
        /** The body when it is JSON, else null. */
        public final JsonElement json;
        public final byte[] body;
        private final Backend backend;

        Request(Backend backend, HttpExchange ex) throws IOException {
            this.backend = backend;
            method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            path = ex.getRequestURI().getRawPath();
            headers = ex.getRequestHeaders();
            parsePairs(ex.getRequestURI().getRawQuery(), query);
            try (InputStream in = ex.getRequestBody()) {
                body = readAll(in);
            }
            String type = headers.getFirst("Content-Type") == null ? "" : headers.getFirst("Content-Type");
            String lower = type.toLowerCase(Locale.ROOT);
            JsonElement parsed = null;
            if (lower.contains("json")) {
                if (body.length > 0) {
                    try {
                        parsed = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                    } catch (RuntimeException e) {
                        throw new Fail(400, "请求数据格式错误");
                    }
                }
            } else if (lower.startsWith("multipart/")) {
                parseMultipart(type);
            } else if (body.length > 0) {
                parsePairs(new String(body, StandardCharsets.UTF_8), form);
            }
            json = parsed;
        }

        private static void parsePairs(String s, Map<String, String> into) {
            if (s == null || s.isEmpty()) {
                return;
            }
            for (String pair : s.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                into.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }

        private void parseMultipart(String type) {
            int b = type.indexOf("boundary=");
            if (b < 0) {
                throw new Fail(400, "请求数据格式错误");
            }
            String boundary = "--" + type.substring(b + 9).replace("\"", "").split(";")[0].trim();
            // ISO-8859-1 keeps one char per byte, so string offsets are byte offsets.
            String all = new String(body, StandardCharsets.ISO_8859_1);
            int at = all.indexOf(boundary);
            while (at >= 0) {
                int start = at + boundary.length();
                if (all.startsWith("--", start)) {
                    break;
                }
                int next = all.indexOf("\r\n" + boundary, start);
                if (next < 0) {
                    break;
                }
                String part = all.substring(start, next);
                int split = part.indexOf("\r\n\r\n");
                if (split >= 0) {
                    String head = part.substring(0, split);
                    byte[] content = part.substring(split + 4).getBytes(StandardCharsets.ISO_8859_1);
                    String name = attr(head, "name");
                    String fileName = attr(head, "filename");
                    if (name != null && fileName != null) {
                        files.put(name, content);
                        fileNames.put(name, new String(fileName.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                    } else if (name != null) {
                        form.put(name, new String(content, StandardCharsets.UTF_8));
                    }
                }
                at = next + 2;
            }
        }

        private static String attr(String head, String key) {
            for (String piece : head.split(";|\r\n")) {
                String p = piece.trim();
                if (p.startsWith(key + "=")) {
                    return p.substring(key.length() + 1).replace("\"", "");
                }
            }
            return null;
        }

        public String header(String name) {
            return headers.getFirst(name);
        }

        /** The Bearer token of the Authorization header, or null. */
        public String token() {
            String a = header("Authorization");
            if (a == null) {
                return null;
            }
            a = a.trim();
            return a.regionMatches(true, 0, "Bearer ", 0, 7) ? a.substring(7).trim() : a;
        }

        /** A field from the query, the form/multipart body, or the top level of a JSON object body; else null. */
        public String param(String name) {
            if (query.containsKey(name)) {
                return query.get(name);
            }
            if (form.containsKey(name)) {
                return form.get(name);
            }
            if (json != null && json.isJsonObject() && json.getAsJsonObject().has(name)) {
                JsonElement e = json.getAsJsonObject().get(name);
                return e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
            return null;
        }

        public String param(String name, String def) {
            String v = param(name);
            return v == null || v.isEmpty() ? def : v;
        }

        public int intParam(String name, int def) {
            String v = param(name);
            if (v == null || v.trim().isEmpty()) {
                return def;
            }
            try {
                return Integer.parseInt(v.trim());
            } catch (NumberFormatException e) {
                throw new Fail(400, name + "格式错误");
            }
        }

        /** A field that must be present and non-empty; else Fail 400 "<message>". */
        public String require(String name, String message) {
            String v = param(name);
            if (v == null || v.trim().isEmpty()) {
                throw new Fail(400, message);
            }
            return v;
        }

        public String require(String name) {
            return require(name, name + "不能为空");
        }

        /** The uploaded file under key "file"; absent → Fail 400. */
        public byte[] file() {
            byte[] f = files.get("file");
            if (f == null || f.length == 0) {
                throw new Fail(400, "请选择上传文件");
            }
            return f;
        }

        public JsonObject jsonObject() {
            if (json == null || !json.isJsonObject()) {
                throw new Fail(400, "请求数据格式错误");
            }
            return json.getAsJsonObject();
        }

        public User user() {
            return backend.user(this);
        }

        public User requireUser() {
            return backend.requireUser(this);
        }

        @Override
        public String toString() {
            return method + " " + path + " " + query + form + (json == null ? "" : json);
        }
    }
}
