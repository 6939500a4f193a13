// Stands in for the app's backend servers (the *.example hosts): http 127.0.0.1:80, https 127.0.0.1:443, routed by path.
package cn.galvalix.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's backend servers (all the *.example hosts of the code): http on 127.0.0.1:80 and https on
 * 127.0.0.1:443, routed by path alone. The JVM reaches it through -Djdk.net.hosts.file=stubs/hosts and trusts its
 * certificate through -Djavax.net.ssl.trustStore (made by keytool at build time, also the server's key store).
 * One server per JVM: start() and stop() may be called from any Robolectric sandbox; the servers and the state
 * (accounts, codes, contacts, favourites) live in JDK objects kept in the system properties.
 */
public final class StubServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private static final String SERVERS = "stubserver.servers";
    /** JVM-wide state shared by every class loader's copy of this class */
    static final Map<String, Object> STATE = shared();

    /** One request: path without leading slashes, parameters of the query string and the form body */
    static final class Req {
        final String path;
        final Map<String, String> params = new LinkedHashMap<>();

        Req(String path) {
            this.path = path;
        }

        String p(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        int i(String name, int def) {
            try {
                return Integer.parseInt(p(name).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    /** An answer: status, content type, body */
    static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    interface Route {
        Reply answer(Req r) throws Exception;
    }

    static final Map<String, Route> ROUTES = new HashMap<>();

    static {
        Doushu.addRoutes(ROUTES);
        Almanac.addRoutes(ROUTES);
        ReportShop.addRoutes(ROUTES);
        Pages.addRoutes(ROUTES);
    }

    private StubServer() {
    }

    /** Starts both servers once per JVM (later calls do nothing) */
    public static void start() throws Exception {
        synchronized (System.class) {
            if (System.getProperties().get(SERVERS) != null) {
                return;
            }
            List<HttpServer> servers = new ArrayList<>();
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("stubserver.http", 80)), 0);
            servers.add(http);
            String store = System.getProperty("javax.net.ssl.trustStore");
            if (store != null) {
                char[] pw = System.getProperty("javax.net.ssl.trustStorePassword", "changeit").toCharArray();
                KeyStore ks = KeyStore.getInstance("PKCS12");
                try (InputStream in = new FileInputStream(store)) {
                    ks.load(in, pw);
                }
                KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                kmf.init(ks, pw);
                // default provider: under Robolectric that is Conscrypt, which is what the clients use too
                SSLContext ctx = SSLContext.getInstance("TLS");
                ctx.init(kmf.getKeyManagers(), null, null);
                // The JDK's TLS sets up its curve list once per JVM from the first provider; with Conscrypt first
                // (Robolectric) that fails on ECFieldF2m curves, so let it do so now with the JDK's providers first.
                java.security.Provider first = java.security.Security.getProviders()[0];
                boolean moved = !first.getName().startsWith("SUN");
                if (moved) {
                    java.security.Security.removeProvider(first.getName());
                }
                try {
                    ctx.createSSLEngine();
                } finally {
                    if (moved) {
                        java.security.Security.insertProviderAt(first, 1);
                    }
                }
                HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("stubserver.https", 443)), 0);
                https.setHttpsConfigurator(new HttpsConfigurator(ctx));
                servers.add(https);
            } else {
                System.err.println("StubServer: no javax.net.ssl.trustStore, https is off");
            }
            for (HttpServer s : servers) {
                s.createContext("/", StubServer::handle);
                s.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "stub-server");
                    t.setDaemon(true);
                    return t;
                }));
                s.start();
            }
            System.getProperties().put(SERVERS, servers);
        }
    }

    /** Stops both servers; start() may run again afterwards */
    @SuppressWarnings("unchecked")
    public static void stop() {
        synchronized (System.class) {
            Object servers = System.getProperties().remove(SERVERS);
            if (servers != null) {
                for (HttpServer s : (List<HttpServer>) servers) {
                    s.stop(0);
                }
            }
        }
    }

    /**
     * The app store that confirms a payment by its order id (doushu/googleIapVerify), or null for none. There is no
     * store here, so by default no payment is ever confirmed; only a test sets one, by code.
     */
    public static void setStore(java.util.function.Predicate<String> paidOrder) {
        if (paidOrder == null) {
            STATE.remove("store");
        } else {
            STATE.put("store", paidOrder);
        }
    }

    /** The last code sent by doushu/verifyCode to this phone number, or null */
    public static String sentCode(String phoneNumber) {
        return (String) map("codes").get(phoneNumber);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> shared() {
        synchronized (System.class) {
            Object m = System.getProperties().get("stubserver.state");
            if (m == null) {
                m = new ConcurrentHashMap<String, Object>();
                System.getProperties().put("stubserver.state", m);
            }
            return (Map<String, Object>) m;
        }
    }

    /** A named JVM-wide map inside STATE */
    @SuppressWarnings("unchecked")
    static Map<String, Object> map(String name) {
        return (Map<String, Object>) STATE.computeIfAbsent(name, k -> new ConcurrentHashMap<String, Object>());
    }

    private static void handle(HttpExchange ex) {
        Reply reply;
        try {
            String path = ex.getRequestURI().getPath().replaceAll("^/+", "").replaceAll("/{2,}", "/");
            Req r = new Req(path);
            parse(ex.getRequestURI().getRawQuery(), r.params);
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            ex.getRequestBody().transferTo(body);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type == null || type.contains("x-www-form-urlencoded")) {
                parse(body.toString(StandardCharsets.UTF_8), r.params);
            }
            if (Boolean.getBoolean("stubserver.log")) {
                System.out.println("StubServer: " + ex.getRequestMethod() + " " + path + " " + r.params);
            }
            Route route = ROUTES.get(path);
            // "a/b/*" answers every path under a/b
            for (String dir = path; route == null && dir.contains("/"); dir = dir.substring(0, dir.lastIndexOf('/'))) {
                route = ROUTES.get(dir.substring(0, dir.lastIndexOf('/')) + "/*");
            }
            if (route == null && path.startsWith("tiangonggong/index.php")) {
                route = ROUTES.get("tiangonggong/index.php?c=" + r.p("c") + "&a=" + r.p("a"));
            }
            reply = route == null ? text(404, "text/plain", "no such path: " + path) : route.answer(r);
        } catch (Exception e) {
            e.printStackTrace();
            reply = text(500, "text/plain", String.valueOf(e));
        }
        try {
            ex.getResponseHeaders().set("Content-Type", reply.type + "; charset=utf-8");
            ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(reply.body);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ex.close();
        }
    }

    private static void parse(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    // ---- replies ----

    static Reply text(int status, String type, String body) {
        return new Reply(status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    static Reply json(Object o) {
        return text(200, "application/json", GSON.toJson(o));
    }

    /** NEW envelope {code,message,msg,data} */
    static Reply ok(Object data) {
        return json(m("code", 0, "message", "ok", "msg", "ok", "data", data));
    }

    static Reply fail(int code, String message) {
        return json(m("code", code, "message", message, "msg", message, "data", null));
    }

    /** OLD envelope {head:{resultCode},body} */
    static Reply old(Object body) {
        return json(m("head", m("resultCode", 0, "message", "ok"), "body", body));
    }

    static Reply oldFail(int code, String message) {
        return json(m("head", m("resultCode", code, "message", message), "body", null));
    }

    /** An ordered map from key, value pairs */
    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put((String) kv[i], kv[i + 1]);
        }
        return map;
    }

    static List<Object> l(Object... items) {
        return new ArrayList<>(Arrays.asList(items));
    }
}
