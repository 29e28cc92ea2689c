// Stand-in for the app's backend (gaps/backend.md): the HTTPS server on 127.0.0.1:18443.
package com.lorveren.stub;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stands in for the app's own API server (gaps/backend.md): an in-memory HTTPS server on
 * 127.0.0.1:18443 with the certificate pinned in assets/lorveren.com.cer.
 */
public final class StubBackend {
    public static final int PORT = 18443;
    public static final String HOST = "https://api.streamhost.example:" + PORT;
    static final Gson GSON = new Gson();
    static final int OK = 1000, RELOGIN = 1004, REFUSED = 1001;
    private static final char[] PASS = "stubpass".toCharArray();
    private static final List<Route> ROUTES = new ArrayList<>();
    private static HttpsServer server;

    private StubBackend() {
    }

    /** Starts the server once (later calls return at once) and returns the store. */
    public static synchronized Store start() {
        if (server != null) {
            return Store.INSTANCE;
        }
        try {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = StubBackend.class.getResourceAsStream("stub.p12")) {
                ks.load(in, PASS);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
            kmf.init(ks, PASS);
            SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
            ssl.init(kmf.getKeyManagers(), null, null);
            InetAddress loopback = InetAddress.getByAddress(new byte[]{127, 0, 0, 1});
            HttpsServer s = HttpsServer.create(new InetSocketAddress(loopback, PORT), 0);
            s.setHttpsConfigurator(new HttpsConfigurator(ssl));
            s.setExecutor(Executors.newFixedThreadPool(8, r -> {
                Thread t = new Thread(r, "stub-backend");
                t.setDaemon(true);
                return t;
            }));
            s.createContext("/", StubBackend::handle);
            Store.seed();
            AccountRoutes.register();
            LiveRoutes.register();
            WalletRoutes.register();
            s.start();
            server = s;
        } catch (Exception e) {
            throw new IllegalStateException("stub backend did not start", e);
        }
        return Store.INSTANCE;
    }

    interface Handler {
        Object handle(Ctx c) throws Exception;
    }

    /** A reply sent as is, outside the envelope. */
    static final class Raw {
        final int status;
        final String type;
        final byte[] body;

        Raw(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Raw html(String s) {
            return new Raw(200, "text/html; charset=UTF-8", s.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A refused request: the envelope carries this code and message. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static Fail fail(String msg) {
        return new Fail(REFUSED, msg);
    }

    private static final class Route {
        final String method;
        final String[] segs;
        final Handler h;

        Route(String method, String[] segs, Handler h) {
            this.method = method;
            this.segs = segs;
            this.h = h;
        }
    }

    /** Registers "METHOD /path/with/{x}/vars"; a {..} segment matches any one segment. */
    static void on(String spec, Handler h) {
        String[] parts = spec.split(" ", 2);
        ROUTES.add(new Route(parts[0], parts[1].substring(1).split("/"), h));
    }

    private static void handle(HttpExchange ex) {
        try {
            Ctx c = new Ctx(ex);
            Object result = null;
            Route found = null;
            for (Route r : ROUTES) {
                if (r.method.equals(ex.getRequestMethod()) && c.match(r.segs)) {
                    found = r;
                    break;
                }
            }
            if (found == null) {
                send(ex, new Raw(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8)));
                return;
            }
            JsonObject env = new JsonObject();
            try {
                synchronized (Store.class) {
                    result = found.h.handle(c);
                }
                env.addProperty("responseCode", OK);
                env.addProperty("errorCode", 0);
                if (result != null && !(result instanceof Raw)) {
                    env.add("data", result instanceof JsonElement ? (JsonElement) result : GSON.toJsonTree(result));
                }
            } catch (Fail f) {
                env.addProperty("responseCode", f.code);
                env.addProperty("errorCode", 0);
                env.addProperty("errorMsg", f.getMessage());
            }
            send(ex, result instanceof Raw ? (Raw) result : new Raw(200, "application/json; charset=UTF-8",
                    env.toString().getBytes(StandardCharsets.UTF_8)));
        } catch (Throwable t) {
            t.printStackTrace();
            try {
                send(ex, new Raw(500, "text/plain", String.valueOf(t).getBytes(StandardCharsets.UTF_8)));
            } catch (IOException ignore) {
            }
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, Raw r) throws IOException {
        ex.getResponseHeaders().set("Content-Type", r.type);
        ex.sendResponseHeaders(r.status, r.body.length == 0 ? -1 : r.body.length);
        if (r.body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(r.body);
            }
        }
    }

    /** One request: path variables, query, body, the caller's session. */
    static final class Ctx {
        final HttpExchange ex;
        final List<String> vars = new ArrayList<>();
        final Map<String, String> query = new HashMap<>();
        final String raw;
        private final String[] path;
        private JsonObject body;

        Ctx(HttpExchange ex) throws IOException {
            this.ex = ex;
            String p = ex.getRequestURI().getRawPath();
            path = p.substring(1).split("/");
            String q = ex.getRequestURI().getRawQuery();
            if (q != null) {
                for (String kv : q.split("&")) {
                    int i = kv.indexOf('=');
                    query.put(dec(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : dec(kv.substring(i + 1)));
                }
            }
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[8192];
            InputStream in = ex.getRequestBody();
            for (int n; (n = in.read(b)) > 0; ) {
                buf.write(b, 0, n);
            }
            raw = new String(buf.toByteArray(), StandardCharsets.UTF_8);
        }

        private static String dec(String s) {
            try {
                return URLDecoder.decode(s, "UTF-8");
            } catch (Exception e) {
                return s;
            }
        }

        boolean match(String[] segs) {
            if (segs.length != path.length) {
                return false;
            }
            vars.clear();
            for (int i = 0; i < segs.length; i++) {
                if (segs[i].startsWith("{")) {
                    vars.add(dec(path[i]));
                } else if (!segs[i].equals(path[i])) {
                    return false;
                }
            }
            return true;
        }

        String var(int i) {
            return vars.get(i);
        }

        long varLong(int i) {
            try {
                return Long.parseLong(vars.get(i));
            } catch (NumberFormatException e) {
                throw fail("参数错误");
            }
        }

        String q(String key) {
            return query.get(key);
        }

        int qInt(String key, int def) {
            try {
                return Integer.parseInt(query.get(key));
            } catch (Exception e) {
                return def;
            }
        }

        JsonObject body() {
            if (body == null) {
                try {
                    JsonElement e = new JsonParser().parse(raw);
                    body = e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
                } catch (Exception e) {
                    body = new JsonObject();
                }
            }
            return body;
        }

        String s(String key) {
            JsonElement e = body().get(key);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }

        Integer i(String key) {
            JsonElement e = body().get(key);
            try {
                return e == null || e.isJsonNull() ? null : e.getAsInt();
            } catch (Exception x) {
                return null;
            }
        }

        String token() {
            String t = ex.getRequestHeaders().getFirst("token");
            String cookie = ex.getRequestHeaders().getFirst("Cookie");
            if ((t == null || t.isEmpty()) && cookie != null) {
                for (String kv : cookie.split(";")) {
                    String[] p = kv.trim().split("=", 2);
                    if (p.length == 2 && p[0].equals("token")) {
                        t = p[1];
                    }
                }
            }
            return t;
        }

        /** The caller's user, or null when the token is missing or unknown. */
        Store.User meOrNull() {
            String t = token();
            Long id = t == null ? null : Store.sessions.get(t);
            return id == null ? null : Store.users.get(id);
        }

        /** The caller's user; a missing or unknown token answers 1004. */
        Store.User me() {
            Store.User u = meOrNull();
            if (u == null) {
                throw new Fail(RELOGIN, "登录已过期，请重新登录");
            }
            return u;
        }

        void header(String k, String v) {
            ex.getResponseHeaders().set(k, v);
        }
    }
}
