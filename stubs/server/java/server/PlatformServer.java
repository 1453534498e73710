// Stand-in for the platform's servers (login, config, report and log hosts under .example, and
// api.weixin.qq.com): HTTPS on 127.0.0.1:443, the hosts mapped there by stubs/server/hosts.
// Files under stubs/server/static are served at their path (game pre-config, update config, APKs).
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
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONObject;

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
    /** Files a test has the connection drop on halfway through. */
    public static final java.util.Set<String> brokenOff = ConcurrentHashMap.newKeySet();
    /** Accounts made: openid -> creation time. */
    private static final Map<String, Long> accounts = new ConcurrentHashMap<>();
    /** Last logins: openid -> time. */
    private static final Map<String, Long> lastLogins = new ConcurrentHashMap<>();
    /** Access tokens given: token -> openid. */
    private static final Map<String, String> tokens = new ConcurrentHashMap<>();
    private static final File DIR = new File(System.getProperty("javax.net.ssl.trustStore")).getParentFile();
    private static JSONObject verConfigs;
    private static HttpsServer server;

    public static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        verConfigs = new JSONObject(read(new File(DIR, "ver_config.json")));
        KeyStore keyStore = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(new File(DIR, "keystore.jks"))) {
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
    public static void reset() throws Exception {
        verConfigs = new JSONObject(read(new File(DIR, "ver_config.json")));
        requests.clear();
        accounts.clear();
        lastLogins.clear();
        transforms.clear();
        overrides.clear();
        brokenOff.clear();
    }

    /** From now on, answers the path with this status and body; a null body ends that. */
    public static void answer(String path, int status, String body) {
        if (body == null) {
            overrides.remove(path);
        } else {
            overrides.put(path, new Object[]{status, body});
        }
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
        Map<String, String> params = parseQuery(exchange.getRequestURI().getRawQuery());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            params.putAll(parseQuery(body));
        }
        Request request = new Request(host == null ? "" : host.replace(":443", ""), path, params, body);
        requests.add(request);
        File file = new File(DIR, "static" + path);
        if (!overrides.containsKey(path) && (path.endsWith(".png") || file.isFile())) {
            byte[] bytes = path.endsWith(".png") ? image(path) : java.nio.file.Files.readAllBytes(file.toPath());
            exchange.getResponseHeaders().set("Content-Type", path.endsWith(".png") ? "image/png"
                    : path.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/json");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes, 0, brokenOff.contains(path) ? bytes.length / 2 : bytes.length);
            }
            return;
        }
        int status = 200;
        String answer;
        Object[] override = overrides.get(path);
        if (override != null) {
            status = (Integer) override[0];
            answer = (String) override[1];
        } else {
            try {
                answer = route(request);
                if (answer == null) {
                    status = 404;
                    answer = "{\"code\":404,\"message\":\"no such endpoint\"}";
                }
            } catch (Exception e) {
                status = 500;
                answer = "{\"code\":500,\"message\":\"" + e + "\"}";
            }
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String route(Request request) throws Exception {
        String path = request.path;
        switch (path) {
            case "/MiniGame/data/getIp.action":
                return verConfig(request);
            case "/MiniLogin/data/GetWxOPlatId2.action":
            case "/MiniLogin/data/GetOpenIdApp.action":
                return login(request);
            case "/MiniLogin/data/GetWxOPlatId.action":
                return tokens(request.get("code"));
            case "/MiniLogin/data/getAliPayUserId.action":
                if (request.get("code") == null || request.get("code").isEmpty()) {
                    return "{\"error\":40002}";
                }
                String userId = openIdOf(request.get("code"));
                return new JSONObject().put("error", 0).put("userId", userId).put("openid", userId).toString();
            case "/MiniUserRoi/data/checkRealName":
                return "{\"error\":0,\"checkResult\":false,\"canPlayGame\":false}";
            case "/sns/userinfo":
                return userInfo(request);
            case "/MiniAliYunUserCheck/data/digitalAlliance/check/v1":
                return "{\"error\":0,\"risk_level\":0}";
            case "/MiniUserSwitchTagApp/data/requestShieldingResult/v1":
                return "{\"error\":0,\"data\":{\"totalResult\":\"1\",\"msg\":\"open\",\"concretenessResult\":\"1\"}}";
            case "/MiniGame/data/getAdList.action":
                return adList(request);
            case "/MiniUserRoi/data/getUserAdPositionBanInfo":
                return new JSONObject().put("error", 0).put("data", new JSONObject(read(new File(DIR, "ad_bans.json")))
                        .optJSONObject(request.get("gameId"))).toString();
            default:
                break;
        }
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

    /** The game's "open" options, as in ver_config.json; tests may change them. */
    public static JSONObject verConfigOf(String gameId) throws Exception {
        return verConfigs.optJSONObject(gameId);
    }

    /** Area and time of the caller; the game's options, as a JSON string, when the game is known. */
    private static String verConfig(Request request) throws Exception {
        String realIp = request.get("realIp");
        JSONObject answer = new JSONObject()
                .put("country", "CN").put("province", "").put("city", "")
                .put("ip", realIp == null ? "127.0.0.1" : realIp)
                .put("server_time", System.currentTimeMillis())
                .put("check", "1");
        JSONObject open = verConfigOf(request.get("gameId"));
        if (open != null) {
            answer.put("open", open.toString());
        }
        return answer.toString();
    }

    /**
     * An account per openid: a WeChat code names its user before the dot; a guest is known by
     * its device. The first login makes the account; the last login is 0 for a new one.
     */
    private static String login(Request request) throws Exception {
        String code = request.get("code");
        String openId = openIdOf(code != null ? code : "guest-" + request.get("androidId") + request.get("imei"));
        long now = System.currentTimeMillis();
        Long created = accounts.putIfAbsent(openId, now);
        Long lastLogin = lastLogins.put(openId, now);
        JSONObject answer = new JSONObject(tokens(code == null ? openId : code))
                .put("unionid", "u" + openId.substring(1))
                .put("createTime", String.valueOf(created == null ? now : created))
                .put("shareTime", "0")
                .put("lastLoginTime", String.valueOf(lastLogin == null ? 0 : lastLogin))
                .put("sourceType", request.get("sourceType"))
                .put("sourceId", "mpsdk")
                .put("userAttr", "")
                .put("adTag", "");
        return answer.toString();
    }

    private static String tokens(String code) throws Exception {
        if (code == null || code.isEmpty()) {
            return "{\"error\":40029}";
        }
        String openId = openIdOf(code);
        String accessToken = "at" + Long.toHexString(System.nanoTime()) + openId.substring(1, 9);
        tokens.put(accessToken, openId);
        return new JSONObject().put("openid", openId).put("access_token", accessToken)
                .put("refresh_token", "rt" + accessToken.substring(2)).toString();
    }

    private static String userInfo(Request request) throws Exception {
        String openId = request.get("openid");
        if (openId == null || !openId.equals(tokens.get(request.get("access_token")))) {
            return "{\"errcode\":40001,\"errmsg\":\"invalid credential\"}";
        }
        // Fewer fields than api.weixin.qq.com, which also returns province, city, country,
        // privilege and unionid.
        return new JSONObject().put("openid", openId).put("nickname", "Player" + openId.substring(openId.length() - 4))
                .put("headimgurl", "https://cdn.sdk-host.example/avatar/" + openId + ".png").put("sex", 0).toString();
    }

    private static String adList(Request request) throws Exception {
        JSONArray all = new JSONArray(read(new File(DIR, "ads.json")));
        JSONArray found = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONObject ad = all.getJSONObject(i);
            if (ad.getString("type").equals(request.get("type"))
                    && (found.length() == 0 || "1".equals(request.get("all")))) {
                found.put(ad);
            }
        }
        return new JSONObject().put("code", 200).put("data", found).toString();
    }

    /**
     * The same user always gets the same openid, 28 characters as WeChat's: a WeChat code names its
     * user before the dot.
     */
    public static String openIdOf(String code) throws Exception {
        String user = code.contains(".") ? code.substring(0, code.indexOf('.')) : code;
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(user.getBytes(StandardCharsets.UTF_8));
        StringBuilder openId = new StringBuilder("o");
        for (int i = 0; i < 14; i++) {
            openId.append(String.format("%02x", hash[i]));
        }
        return openId.substring(0, 28);
    }

    /** An image: a square in a colour made from its path. */
    private static byte[] image(String path) throws java.io.IOException {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(120, 120, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D graphics = image.createGraphics();
        graphics.setColor(new java.awt.Color(path.hashCode() & 0xFFFFFF));
        graphics.fillRect(0, 0, 120, 120);
        graphics.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static String read(File file) throws java.io.IOException {
        return new String(java.nio.file.Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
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
