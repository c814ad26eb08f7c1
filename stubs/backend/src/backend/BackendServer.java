// Stand-in for the app's REST backend (api/v1/...), which can't be had here: a small in-memory
// server seeded from seed.json. It does the work for real (accounts, OTPs, bookings, orders with
// HMAC-signed mock payments, memberships, attendance, reviews), for tests and local runs only.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.BiFunction;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** HTTP plumbing of the backend stand-in: routing, requests, JSON replies, errors. */
public final class BackendServer {

    static final Gson GSON = new GsonBuilder().create();
    /** System property holding the running stand-in's OTP look-up, shared by every class loader. */
    private static final String RUNNING = "backend.stand-in.otp";
    /** System property holding the running stand-in's stop action. */
    private static final String STOP = "backend.stand-in.stop";

    private final List<Object[]> routes = new ArrayList<>();

    private BackendServer(int port) throws IOException {
        JsonObject seed;
        try (var in = new InputStreamReader(BackendServer.class.getResourceAsStream("/seed.json"), StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(in).getAsJsonObject();
        }
        Backend backend = new Backend(seed, port);
        backend.routes(this);
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        System.getProperties().put(RUNNING, (BiFunction<String, String, String>) backend::issuedOtp);
        System.getProperties().put(STOP, (Runnable) () -> http.stop(0));
    }

    /** Stops the running stand-in (the backend is down); a later start() brings up a freshly seeded one. */
    public static void stop() {
        synchronized (System.getProperties()) {
            System.getProperties().remove(RUNNING);
            Object stop = System.getProperties().remove(STOP);
            if (stop != null) ((Runnable) stop).run();
        }
    }

    /**
     * Starts the stand-in on 127.0.0.1:port once per JVM (Robolectric's class loaders included);
     * later calls find it running.
     */
    public static void start(int port) throws IOException {
        synchronized (System.getProperties()) {
            if (System.getProperties().get(RUNNING) == null) new BackendServer(port);
        }
    }

    /** The code last issued for phone and purpose ("login", "delete"); the app would get it by SMS. */
    @SuppressWarnings("unchecked")
    public static String issuedOtp(String phone, String purpose) {
        Object lookUp = System.getProperties().get(RUNNING);
        return lookUp == null ? null : ((BiFunction<String, String, String>) lookUp).apply(phone, purpose);
    }

    /** Port from the first argument or from the given base URL (default http://127.0.0.1:8089/). */
    public static void main(String[] args) throws Exception {
        String arg = args.length > 0 ? args[0] : "http://127.0.0.1:8089/";
        Matcher m = Pattern.compile("(\\d+)/?$").matcher(arg);
        int port = m.find() ? Integer.parseInt(m.group(1)) : 8089;
        start(port);
        System.out.println("Backend stand-in listening on http://127.0.0.1:" + port + "/");
        Thread.currentThread().join();
    }

    interface Handler { Object handle(Req r) throws Exception; }

    void route(String method, String path, Handler h) {
        routes.add(new Object[] {method, Pattern.compile("/api/v1/" + path), h});
    }

    private void serve(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            reply = dispatch(ex);
        } catch (Fail f) {
            reply = new Reply(f.status, error(f.getMessage()));
        } catch (Exception e) {
            reply = new Reply(500, error("Server error: " + e));
        }
        byte[] body = reply.raw != null ? reply.raw
                : reply.body == null ? new byte[0] : GSON.toJson(reply.body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", reply.raw != null ? "image/jpeg" : "application/json; charset=utf-8");
        reply.headers.forEach((k, v) -> ex.getResponseHeaders().set(k, v));
        boolean empty = reply.status == 304 || reply.status == 204;
        ex.sendResponseHeaders(reply.status, empty ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            if (!empty) out.write(body);
        }
    }

    private Reply dispatch(HttpExchange ex) throws Exception {
        String path = ex.getRequestURI().getRawPath();
        boolean pathKnown = false;
        for (Object[] route : routes) {
            Matcher m = ((Pattern) route[1]).matcher(path);
            if (!m.matches()) continue;
            pathKnown = true;
            if (!route[0].equals(ex.getRequestMethod())) continue;
            Req r = new Req(ex, m);
            Object out = ((Handler) route[2]).handle(r);
            return out instanceof Reply reply ? reply : new Reply(200, (JsonElement) out);
        }
        throw new Fail(pathKnown ? 405 : 404, pathKnown ? "Method not allowed" : "Not found: " + path);
    }

    static JsonObject error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("message", message);
        return o;
    }

    /** An error answered as {"message": ...} with its status. */
    static final class Fail extends RuntimeException {
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    static final class Reply {
        final int status;
        final JsonElement body;
        final byte[] raw;
        final Map<String, String> headers = new HashMap<>();

        Reply(int status, JsonElement body) {
            this(status, body, null);
        }

        Reply(int status, JsonElement body, byte[] raw) {
            this.status = status;
            this.body = body;
            this.raw = raw;
        }

        Reply header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    /** One request: path groups, query, headers and body. */
    static final class Req {
        private final Matcher path;
        private final Map<String, String> query = new HashMap<>();
        private final HttpExchange ex;
        final byte[] body;

        Req(HttpExchange ex, Matcher path) throws IOException {
            this.ex = ex;
            this.path = path;
            this.body = ex.getRequestBody().readAllBytes();
            String raw = ex.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) query.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
                }
            }
        }

        private static String decode(String s) {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        }

        String path(int group) {
            return decode(path.group(group));
        }

        int pathInt(int group) {
            return Integer.parseInt(path.group(group));
        }

        /** A query value; blank counts as missing. */
        String q(String name) {
            String v = query.get(name);
            return v == null || v.isBlank() ? null : v.trim();
        }

        double qDouble(String name) {
            String v = q(name);
            if (v == null) throw new Fail(400, name + " is required");
            try {
                return Double.parseDouble(v);
            } catch (NumberFormatException e) {
                throw new Fail(400, name + " must be a number");
            }
        }

        int qInt(String name, int otherwise) {
            try {
                return q(name) == null ? otherwise : Integer.parseInt(q(name));
            } catch (NumberFormatException e) {
                throw new Fail(400, name + " must be a number");
            }
        }

        String header(String name) {
            return ex.getRequestHeaders().getFirst(name);
        }

        JsonObject json() {
            try {
                JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                if (e.isJsonObject()) return e.getAsJsonObject();
            } catch (RuntimeException ignored) {
                // answered below
            }
            throw new Fail(400, "Request body must be a JSON object");
        }

        /** multipart/form-data parts by name: text parts as strings, file parts as byte[]. */
        Map<String, Object> parts() {
            String type = header("Content-Type");
            int at = type == null ? -1 : type.indexOf("boundary=");
            if (at < 0) throw new Fail(400, "Expected multipart/form-data");
            byte[] boundary = ("--" + type.substring(at + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
            Map<String, Object> parts = new HashMap<>();
            int pos = indexOf(body, boundary, 0);
            while (pos >= 0) {
                int start = pos + boundary.length + 2;
                int next = indexOf(body, boundary, start);
                if (next < 0) break;
                String part = new String(body, start, next - start - 2, StandardCharsets.ISO_8859_1);
                int split = part.indexOf("\r\n\r\n");
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part.substring(0, Math.max(split, 0)));
                if (split > 0 && name.find()) {
                    byte[] content = part.substring(split + 4).getBytes(StandardCharsets.ISO_8859_1);
                    parts.put(name.group(1), part.substring(0, split).contains("filename=")
                            ? content : new String(content, StandardCharsets.UTF_8));
                }
                pos = next;
            }
            return parts;
        }

        private static int indexOf(byte[] data, byte[] needle, int from) {
            outer:
            for (int i = from; i <= data.length - needle.length; i++) {
                for (int j = 0; j < needle.length; j++) if (data[i + j] != needle[j]) continue outer;
                return i;
            }
            return -1;
        }
    }
}
