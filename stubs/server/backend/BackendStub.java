// Stand-in for the app's backend (not the real service). It listens on 127.0.0.1:80 (loopj API of
// api.photoalbum.example, Qiniu upload hosts, image host) and 127.0.0.1:443 (the Volley JSON API under
// all its host names), plus a DNS responder on 127.0.0.1:53 (UDP) for the Qiniu SDK's own resolver.
// Tests map the host names with -Djdk.net.hosts.file=stubs/hosts and trust the certificate in
// -Dbackend.keystore (password -Dbackend.keystorePassword, default "changeit").
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackendStub {
    static final String CODE_PREFIX = "backend.code.";
    private static final String STARTED = "backend.started", GENERATION = "backend.generation";
    static final String LOOPJ_HOST = "api.photoalbum.example", IMG_HOST = "img1.itimepost.com";
    static final Set<String> UPLOAD_HOSTS = Set.of("upload.qiniu.com", "up.qiniu.com");
    /** Every name the hosts file maps; the DNS responder answers these with 127.0.0.1. */
    static final Set<String> NAMES = Set.of(LOOPJ_HOST, IMG_HOST, "upload.qiniu.com", "up.qiniu.com",
            "api.albumapp.example", "api.albumservice.example", "api.photoshare.example", "api.memories.example",
            "api.photo-memories.example", "api.sample-host.example", "api.photo-service.example", "api.itimepost.com",
            "mobile.photobook.example", "mobile.example", "localhost");

    private static BackendStub running;

    private Store store = new Store();
    private String generation = System.getProperty(GENERATION, "");
    private HttpServer http;
    private HttpsServer https;
    private Qiniu.Dns dns;
    private ExecutorService pool;

    private BackendStub() {
    }

    /** Starts the servers once per JVM (a second class loader finds them already running). */
    public static synchronized void start() {
        if (running != null || System.getProperty(STARTED) != null) return;
        BackendStub b = new BackendStub();
        try {
            b.listen();
        } catch (Exception e) {
            b.close();
            throw new IllegalStateException("backend stand-in failed to start: " + e, e);
        }
        running = b;
        System.setProperty(STARTED, "true");
    }

    /** The verify code last sent by "SMS" to this phone and not used yet, or null. */
    public static String lastCode(String phone) {
        return System.getProperty(CODE_PREFIX + phone);
    }

    /** Forgets all members, albums, uploads... (seen by the running server at its next request). */
    public static void reset() {
        System.getProperties().stringPropertyNames().stream().filter(k -> k.startsWith(CODE_PREFIX))
                .forEach(System::clearProperty);
        System.setProperty(GENERATION, String.valueOf(System.nanoTime()));
    }

    private void listen() throws Exception {
        InetAddress lo = InetAddress.getByName("127.0.0.1");
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stub");
            t.setDaemon(true);
            return t;
        });
        http = HttpServer.create(new InetSocketAddress(lo, 80), 50);
        http.createContext("/", ex -> handle(ex, false));
        http.setExecutor(pool);
        https = HttpsServer.create(new InetSocketAddress(lo, 443), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        https.createContext("/", ex -> handle(ex, true));
        https.setExecutor(pool);
        http.start();
        https.start();
        dns = new Qiniu.Dns(lo, NAMES);
        System.out.println("[backend] listening on 127.0.0.1:80 and 127.0.0.1:443");
    }

    private static SSLContext sslContext() throws Exception {
        String path = System.getProperty("backend.keystore");
        if (path == null) throw new IllegalStateException("set -Dbackend.keystore to the stand-in's key store");
        char[] pass = System.getProperty("backend.keystorePassword", "changeit").toCharArray();
        KeyStore ks = KeyStore.getInstance(path.endsWith(".jks") ? "JKS" : "PKCS12");
        try (InputStream in = new FileInputStream(path)) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        // Loads the JDK's TLS named groups now: once Robolectric has put Conscrypt first among the
        // providers, they fail to load and every handshake hangs.
        ctx.createSSLEngine();
        return ctx;
    }

    private void close() {
        if (http != null) http.stop(0);
        if (https != null) https.stop(0);
        if (dns != null) dns.close();
        if (pool != null) pool.shutdownNow();
    }

    /** A reply: status, content type, body and extra headers. */
    static final class Reply {
        final int status;
        final String type;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Reply json(int status, JsonObject o) {
            return new Reply(status, "application/json; charset=utf-8", o.toString().getBytes(StandardCharsets.UTF_8));
        }

        static Reply notFound() {
            return new Reply(404, "text/plain", "Not Found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private void handle(HttpExchange ex, boolean secure) {
        Reply r;
        String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "").toLowerCase();
        String method = ex.getRequestMethod(), path = ex.getRequestURI().getRawPath();
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            Map<String, String> query = form(ex.getRequestURI().getRawQuery());
            synchronized (this) {
                String gen = System.getProperty(GENERATION, "");
                if (!gen.equals(generation)) {
                    generation = gen;
                    store = new Store();
                }
                if (secure && NAMES.contains(host) && host.startsWith("api.")) {
                    JsonObject json = body.length == 0 ? new JsonObject()
                            : JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
                    r = new RestApi(store).handle(method, path, query, json, ex.getRequestHeaders().getFirst("Token"));
                } else if (!secure && host.equals(LOOPJ_HOST) && method.equals("POST")) {
                    Map<String, String> params = form(new String(body, StandardCharsets.UTF_8));
                    params.putAll(query);
                    r = new LoopjApi(store).handle(path.replaceFirst("^/", ""), params);
                } else if (!secure && UPLOAD_HOSTS.contains(host) && method.equals("POST")) {
                    r = new Qiniu(store).upload(path, ex.getRequestHeaders().getFirst("Content-Type"),
                            ex.getRequestHeaders().getFirst("Authorization"), body);
                } else if (!secure && host.equals(IMG_HOST) && method.equals("GET")) {
                    r = new Qiniu(store).image(URLDecoder.decode(path.substring(1), StandardCharsets.UTF_8));
                } else {
                    r = Reply.notFound();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            r = new Reply(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        System.out.println("[backend] " + method + " " + (secure ? "https://" : "http://") + host + path + " -> " + r.status);
        try (OutputStream out = ex.getResponseBody()) {
            ex.getResponseHeaders().set("Content-Type", r.type);
            r.headers.forEach(ex.getResponseHeaders()::set);
            ex.sendResponseHeaders(r.status, r.body.length == 0 ? -1 : r.body.length);
            if (r.body.length > 0) out.write(r.body);
        } catch (IOException e) {
            System.out.println("[backend] reply not sent: " + e);
        }
    }

    static Map<String, String> form(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
            if (!k.isEmpty()) m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }
}
