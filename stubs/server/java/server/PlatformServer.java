// Stand-in for the platform's servers (login, config, report and log hosts under .example, and
// api.weixin.qq.com): HTTPS on 127.0.0.1:443, the hosts mapped there by stubs/server/hosts.
// Answers each endpoint the app calls, in the format the app parses, from the request's own
// values, and records every request for the tests.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class PlatformServer {

    /** One request as it came in. */
    public static class Request {
        public final String host;
        public final String path;
        public final Map<String, String> params;
        public final String body;

        Request(String host, String path, Map<String, String> params, String body) {
            this.host = host;
            this.path = path;
            this.params = params;
            this.body = body;
        }

        public String get(String name) {
            return params.get(name);
        }

        @Override
        public String toString() {
            return host + path + " " + params + (body.isEmpty() ? "" : " " + body);
        }
    }

    public static final List<Request> requests = new CopyOnWriteArrayList<>();
    /** Transform reports taken: device and type -> openid. */
    private static final Map<String, String> transforms = new ConcurrentHashMap<>();
    /** Answers a test sets for a path in place of the normal one: status and body. */
    private static final Map<String, Object[]> overrides = new ConcurrentHashMap<>();
    private static HttpsServer server;

    public static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        File dir = new File(System.getProperty("javax.net.ssl.trustStore")).getParentFile();
        KeyStore keyStore = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(new File(dir, "keystore.jks"))) {
            keyStore.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, "changeit".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.createContext("/", PlatformServer::handle);
        server.start();
    }

    /** Forgets what was recorded and taken, and the tests' answers. */
    public static void reset() {
        requests.clear();
        transforms.clear();
        overrides.clear();
    }

    /** From now on, answers the path with this status and body. */
    public static void answer(String path, int status, String body) {
        overrides.put(path, new Object[]{status, body});
    }

    public static List<Request> requests(String path) {
        List<Request> found = new ArrayList<>();
        for (Request request : requests) {
            if (request.path.equals(path)) {
                found.add(request);
            }
        }
        return found;
    }

    private static void handle(HttpExchange exchange) throws java.io.IOException {
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        String host = exchange.getRequestHeaders().getFirst("Host");
        String path = exchange.getRequestURI().getPath();
        Request request = new Request(host == null ? "" : host.replace(":443", ""), path,
                parseQuery(exchange.getRequestURI().getRawQuery()), body);
        requests.add(request);
        int status = 200;
        String answer;
        Object[] override = overrides.get(path);
        if (override != null) {
            status = (Integer) override[0];
            answer = (String) override[1];
        } else {
            answer = route(request);
            if (answer == null) {
                status = 404;
                answer = "{\"code\":404,\"message\":\"no such endpoint\"}";
            }
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String route(Request request) {
        String path = request.path;
        if (path.equals("/event/index") || path.equals("/up/index") || path.equals("/active/index")) {
            return transform(request);
        }
        if (path.equals("/level/index")) {
            return "{\"code\":2000,\"message\":\"level " + request.get("level") + "\"}";
        }
        if (path.startsWith("/MiniGameLog/log/") || path.startsWith("/OnlineTimeReport/")
                || path.startsWith("/VideoTimeReport/")) {
            return "{\"code\":200,\"message\":\"ok\"}";
        }
        return null;
    }

    /**
     * A device counts once per report type: the first openid gets 2000, the same openid again
     * 3003, another openid on that device is refused with state false.
     */
    private static String transform(Request request) {
        String key = request.get("device_id") + "/" + request.get("type");
        String openId = request.get("openid");
        String taken = transforms.putIfAbsent(key, openId);
        if (taken == null) {
            return "{\"code\":2000,\"message\":\"ok\",\"data\":{\"state\":true}}";
        }
        if (taken.equals(openId)) {
            return "{\"code\":3003,\"message\":\"already reported\",\"data\":{\"state\":true}}";
        }
        return "{\"code\":4001,\"message\":\"device already reported\",\"data\":{\"state\":false}}";
    }

    private static Map<String, String> parseQuery(String query) {
        Map<String, String> params = new LinkedHashMap<>();
        if (query == null) {
            return params;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }
}
