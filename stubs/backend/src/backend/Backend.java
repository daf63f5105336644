package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stands in for the app's backend (which can't be had) and for the object storage it uploads to
 * (Aliyun OSS, Qiniu). Plain HTTP on 127.0.0.1; data in memory, seeded from
 * {@code stubs/backend/seed.json} (system property {@code backend.seed} overrides the path).
 *
 * <p>API: {@code POST <base><path>} with a JSON body (none = {}) and the session in the header
 * {@code authority-token}; reply {@code {"code":200,"message":"成功","results":...}} (the handler's
 * {@link Req#say} words for "成功"), or
 * {@code {"code":c,"message":m,"results":null}} for an {@link ApiException} (-2 = session expired).
 * A path not registered gets HTTP 404; a handler that crashes, HTTP 500 (both logged to stderr).
 * Paths may hold variables, {@code post("/shopGoods/goodsDetail/{goodsId}", h)}: the value is put
 * into the body as a string under that name unless the body has it.
 *
 * <p>Object storage (one namespace of files by name; {@link Store#saveFile} writes into it too):
 * <ul>
 * <li>{@code GET <base>files/<name>} (also {@code GET <base>oss/<name>}): the stored bytes, 404 if none.
 *     {@link Store#fileUrl} / {@link Store#saveFile} give these URLs.</li>
 * <li>OSS: {@code PUT <base>oss/<name>} (or {@code POST}, same) with the raw file as the body
 *     ({@code <name>} may hold slashes) stores it; reply 200 {@code {"key":"<name>","url":"<base>files/<name>"}}.</li>
 * <li>Qiniu form upload: {@code POST <base>} (the root path) as multipart/form-data with the fields
 *     {@code token} (from {@code POST /qiNiu/auth}, see {@link Store#uploadToken}), {@code key} (optional;
 *     default the hash) and {@code file}; reply 200 {@code {"key":..,"hash":..}} with an X-Reqid header,
 *     as Qiniu answers; a missing, unknown or expired token gets 401 {@code {"error":"bad token"}}.
 *     The file is then served at {@code <base>files/<key>}. Only the form upload is served (the SDK's
 *     resumable upload for files above its 4 MB threshold is not).</li>
 * </ul>
 *
 * <p>Seed: one JSON object of table arrays; {@code ${base}} in it is replaced by the base URL, and the
 * array {@code files} ({@code {name, base64}}) is put into the storage instead of a table.
 * Endpoints: the classes below, each {@code public static void register(Backend)}, missing ones skipped.
 * Run: {@code backend.Backend <port>} prints the base URL and serves until killed (logging each call).
 */
public final class Backend {
    private static final String[] AREAS = {"CommonEndpoints", "ShopEndpoints", "HomeEndpoints",
            "YouJiEndpoints", "LiveEndpoints", "UserEndpoints"};
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer server;
    private final ExecutorService executor;
    private final String baseUrl;
    private final Store store;
    private final Map<String, Handler> handlers = new LinkedHashMap<>();
    private final boolean log = Boolean.getBoolean("backend.log");

    private Backend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        store = new Store(baseUrl);
        executor = Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::serve);
    }

    /** Starts on 127.0.0.1 at this port (0 = a free one), seeded and with every area's endpoints. */
    public static Backend start(int port) throws IOException {
        Backend b = new Backend(port);
        String seed = new String(Files.readAllBytes(Paths.get(System.getProperty("backend.seed", "stubs/backend/seed.json"))),
                StandardCharsets.UTF_8);
        b.store.seed(JsonParser.parseString(seed.replace("${base}", b.baseUrl)).getAsJsonObject());
        for (String area : AREAS) {
            Class<?> c;
            try {
                c = Class.forName("backend." + area);
            } catch (ClassNotFoundException e) {
                continue;
            }
            try {
                c.getMethod("register", Backend.class).invoke(null, b);
            } catch (InvocationTargetException e) {
                b.server.stop(0);
                throw new IllegalStateException(area + ".register failed", e.getCause());
            } catch (ReflectiveOperationException e) {
                b.server.stop(0);
                throw new IllegalStateException(area + " has no public static register(Backend)", e);
            }
        }
        b.server.start();
        return b;
    }

    public static void main(String[] args) {
        if (System.getProperty("backend.log") == null) System.setProperty("backend.log", "true");
        try {
            Backend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
            System.out.println("backend: serving " + b.baseUrl());
            Thread.currentThread().join();
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    public String baseUrl() {
        return baseUrl;
    }

    public Store store() {
        return store;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Registers the endpoint POST path; a path registered twice is a mistake and throws. */
    public void post(String path, Handler h) {
        if (handlers.putIfAbsent(path, h) != null) throw new IllegalStateException("endpoint registered twice: " + path);
    }

    private void serve(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod(), path = ex.getRequestURI().getPath();
        try {
            byte[] in = ex.getRequestBody().readAllBytes();
            if (method.equals("GET") && (path.startsWith("/files/") || path.startsWith("/oss/"))) {
                byte[] data = store.file(path.substring(path.indexOf('/', 1) + 1));
                String type = URLConnection.guessContentTypeFromName(path);
                if (data == null) send(ex, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, type == null ? "application/octet-stream" : type, data);
            } else if ((method.equals("PUT") || method.equals("POST")) && path.startsWith("/oss/") && path.length() > 5) {
                String key = path.substring(5);
                JsonObject reply = new JsonObject();
                reply.addProperty("key", key);
                reply.addProperty("url", store.saveFile(key, in));
                sendJson(ex, 200, reply);
            } else if (method.equals("POST") && path.equals("/")) {
                qiniuUpload(ex, in);
            } else if (method.equals("POST")) {
                api(ex, path, in);
            } else {
                send(ex, 404, "text/plain", new byte[0]);
            }
        } catch (RuntimeException e) {
            System.err.println("backend: " + method + " " + path + " failed");
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String path, byte[] in) throws IOException {
        Map<String, String> vars = new HashMap<>();
        Handler h = handlers.get(path);
        for (Map.Entry<String, Handler> e : handlers.entrySet()) {
            if (h != null) break;
            if (e.getKey().contains("{") && matches(e.getKey(), path, vars)) h = e.getValue();
        }
        if (h == null) {
            System.err.println("backend: no endpoint POST " + path);
            send(ex, 404, "text/plain", ("no endpoint " + path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String text = new String(in, StandardCharsets.UTF_8);
        JsonObject body = text.isBlank() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
        vars.forEach((k, v) -> {
            if (!body.has(k)) body.addProperty(k, v);
        });
        Req req = new Req(body, store, ex.getRequestHeaders().getFirst("authority-token"));
        JsonObject reply = new JsonObject();
        synchronized (store) {
            try {
                JsonElement results = GSON.toJsonTree(h.handle(req));
                reply.addProperty("code", 200);
                reply.addProperty("message", req.message());
                reply.add("results", results);
            } catch (ApiException e) {
                reply.addProperty("code", e.code);
                reply.addProperty("message", e.getMessage());
                reply.add("results", JsonNull.INSTANCE);
            }
        }
        if (log) System.out.println("backend: POST " + path + " " + text + " -> " + GSON.toJson(reply));
        sendJson(ex, 200, reply);
    }

    private static boolean matches(String pattern, String path, Map<String, String> vars) {
        String[] p = pattern.split("/"), s = path.split("/");
        if (p.length != s.length) return false;
        Map<String, String> found = new HashMap<>();
        for (int i = 0; i < p.length; i++) {
            if (p[i].startsWith("{") && p[i].endsWith("}")) found.put(p[i].substring(1, p[i].length() - 1), s[i]);
            else if (!p[i].equals(s[i])) return false;
        }
        vars.putAll(found);
        return true;
    }

    /** Qiniu's form upload: multipart fields token, key, file. */
    private void qiniuUpload(HttpExchange ex, byte[] in) throws IOException {
        Map<String, byte[]> form = multipart(ex.getRequestHeaders().getFirst("Content-Type"), in);
        byte[] file = form.get("file");
        String token = form.containsKey("token") ? new String(form.get("token"), StandardCharsets.UTF_8) : null;
        JsonObject reply = new JsonObject();
        ex.getResponseHeaders().set("X-Reqid", Long.toHexString(System.nanoTime()));
        if (!store.uploadTokenValid(token)) {
            reply.addProperty("error", "bad token");
            sendJson(ex, 401, reply);
        } else if (file == null) {
            reply.addProperty("error", "file is empty");
            sendJson(ex, 400, reply);
        } else {
            String hash = etag(file);
            String key = form.containsKey("key") ? new String(form.get("key"), StandardCharsets.UTF_8) : hash;
            store.saveFile(key, file);
            reply.addProperty("key", key);
            reply.addProperty("hash", hash);
            sendJson(ex, 200, reply);
        }
    }

    /** The parts of a multipart/form-data body by field name. */
    private static Map<String, byte[]> multipart(String contentType, byte[] in) {
        Map<String, byte[]> parts = new HashMap<>();
        int b = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (b < 0) return parts;
        byte[] delim = ("--" + contentType.substring(b + 9).replace("\"", "").split(";")[0].trim())
                .getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(in, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length + 2; // past the delimiter and its CRLF (or the closing "--")
            int next = indexOf(in, delim, start);
            if (next < 0) break;
            int headEnd = indexOf(in, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd > 0 && headEnd < next) {
                String head = new String(in, start, headEnd - start, StandardCharsets.UTF_8);
                int n = head.indexOf("name=\"");
                if (n >= 0) {
                    String name = head.substring(n + 6, head.indexOf('"', n + 6));
                    parts.put(name, Arrays.copyOfRange(in, headEnd + 4, next - 2)); // the CRLF before the delimiter
                }
            }
            pos = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pat, int from) {
        outer:
        for (int i = from; i <= data.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) {
                if (data[i + j] != pat[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    /** Qiniu's etag: url-safe base64 of 0x16 + SHA-1 (one 4 MB block) or 0x96 + SHA-1 of the blocks' SHA-1s. */
    private static String etag(byte[] data) {
        try {
            int block = 4 << 20;
            List<byte[]> sums = new ArrayList<>();
            for (int i = 0; i == 0 || i < data.length; i += block) {
                sums.add(MessageDigest.getInstance("SHA-1").digest(Arrays.copyOfRange(data, i, Math.min(data.length, i + block))));
            }
            byte[] out = new byte[21];
            if (sums.size() == 1) {
                out[0] = 0x16;
                System.arraycopy(sums.get(0), 0, out, 1, 20);
            } else {
                MessageDigest all = MessageDigest.getInstance("SHA-1");
                sums.forEach(all::update);
                out[0] = (byte) 0x96;
                System.arraycopy(all.digest(), 0, out, 1, 20);
            }
            return Base64.getUrlEncoder().encodeToString(out);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void sendJson(HttpExchange ex, int status, JsonObject reply) throws IOException {
        send(ex, status, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }
}
