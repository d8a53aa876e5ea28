package standin.feedback;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.UUID;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the feedback server and its object storage (services that can't be had), on
 * loopback. It serves the four feedback endpoints under /api/v1/prodweb/feedback/: the form
 * (a problem-type, a content, a screenshot and an e-mail topic), short-lived upload credentials
 * (checking the SHA-256 signature), submissions (answered with a relate id) and log relations
 * (checking the HMAC-SHA256 signature with the log secret). Uploads arrive as path-style object
 * storage PUTs (/bucket/key) and are stored under a folder, from which GET serves them again.
 */
public class FeedbackServer {
    public static final String PREFIX = "/api/v1/prodweb/feedback/";
    public static final String BUCKET = "feedback";

    private final HttpServer server;
    private final File storage;
    private final String logAccessKeySecret;
    private final Gson gson = new Gson();
    /** Each accepted submission, as its JSON body. */
    public final List<JsonObject> submissions = new ArrayList<>();
    /** relate id -> log URL, for each accepted log relation. */
    public final Map<String, String> logRelations = new LinkedHashMap<>();

    public FeedbackServer(File storage, String logAccessKeySecret) throws IOException {
        this.storage = storage;
        this.logAccessKeySecret = logAccessKeySecret;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The host:port the server listens on. */
    public String address() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://" + address() + "/";
    }

    /** The stored object with this key, whatever the bucket's URL prefix. */
    public File object(String key) {
        return new File(storage, BUCKET + "/" + key);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String method = exchange.getRequestMethod();
            if (path.equals(PREFIX + "info")) {
                reply(exchange, 200, ok(form()));
            } else if (path.equals(PREFIX + "aliyun/sts")) {
                sts(exchange);
            } else if (path.equals(PREFIX + "result/submit") && method.equals("POST")) {
                submit(exchange);
            } else if (path.equals(PREFIX + "log/relate") && method.equals("POST")) {
                relateLog(exchange);
            } else if (path.startsWith("/" + BUCKET + "/") && method.equals("PUT")) {
                File target = new File(storage, path.substring(1));
                target.getParentFile().mkdirs();
                try (InputStream in = exchange.getRequestBody()) {
                    Files.write(target.toPath(), in.readAllBytes());
                }
                exchange.getResponseHeaders().add("ETag", "\"" + hex(MessageDigest.getInstance("MD5").digest(Files.readAllBytes(target.toPath()))) + "\"");
                reply(exchange, 200, "");
            } else if (path.startsWith("/" + BUCKET + "/") && method.equals("GET") && new File(storage, path.substring(1)).isFile()) {
                exchange.sendResponseHeaders(200, 0);
                try (OutputStream out = exchange.getResponseBody()) {
                    Files.copy(new File(storage, path.substring(1)).toPath(), out);
                }
            } else {
                reply(exchange, 404, "");
            }
        } catch (Exception e) {
            reply(exchange, 500, e.toString());
        }
    }

    private Map<String, Object> form() {
        List<Object> options = new ArrayList<>();
        String[] names = {"General", "Feature request", "Bug report"};
        for (int i = 0; i < names.length; i++) {
            options.add(map("id", 100 + i, "option", names[i], "is_faq_on", 0));
        }
        List<Object> topics = new ArrayList<>();
        topics.add(map("id", 1, "type", 1, "title", "Problem type", "option", options));
        topics.add(map("id", 2, "type", 3, "title", "Content", "option", new ArrayList<>()));
        topics.add(map("id", 3, "type", 4, "title", "Screenshots", "option", new ArrayList<>()));
        topics.add(map("id", 4, "type", 5, "title", "E-mail", "option", new ArrayList<>()));
        return map("id", 7, "name", "Feedback", "description", "", "topic", topics);
    }

    private void sts(HttpExchange exchange) throws Exception {
        Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
        String toSign = "access_key_id=" + q.get("access_key_id") + "&nonce_str=" + q.get("nonce_str")
                + "&pid=" + q.get("pid") + "&pver=" + q.get("pver") + "&timestamp=" + q.get("timestamp");
        String sign = hex(MessageDigest.getInstance("SHA-256").digest(toSign.getBytes(StandardCharsets.UTF_8)));
        if (!sign.equalsIgnoreCase(q.get("sign"))) {
            reply(exchange, 200, gson.toJson(map("code", 401, "message", "bad sign")));
            return;
        }
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        reply(exchange, 200, ok(map("AccessKeyId", "STS." + UUID.randomUUID(), "AccessKeySecret", UUID.randomUUID().toString(),
                "SecurityToken", UUID.randomUUID().toString(), "Expiration", iso.format(new Date(System.currentTimeMillis() + 3600_000)),
                "BucketName", BUCKET, "EndPoint", "http://" + address(), "RootDir", "uploads")));
    }

    private void submit(HttpExchange exchange) throws IOException {
        JsonObject body = gson.fromJson(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
        if (body == null || !body.has("fid") || body.get("fid").getAsInt() != 7 || !body.has("result")) {
            reply(exchange, 200, gson.toJson(map("code", 400, "message", "unknown form")));
            return;
        }
        String relateId = UUID.randomUUID().toString();
        synchronized (this) {
            submissions.add(body);
        }
        reply(exchange, 200, ok(map("relate_id", relateId)));
    }

    private void relateLog(HttpExchange exchange) throws Exception {
        JsonObject body = gson.fromJson(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
        TreeMap<String, String> fields = new TreeMap<>();
        for (String name : body.keySet()) {
            if (!name.equals("sign") && !body.get(name).getAsString().isEmpty()) fields.put(name, body.get(name).getAsString());
        }
        StringBuilder toSign = new StringBuilder();
        for (Map.Entry<String, String> e : fields.entrySet()) {
            toSign.append(toSign.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
        }
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(logAccessKeySecret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        String sign = hex(mac.doFinal(toSign.toString().getBytes(StandardCharsets.UTF_8)));
        if (!sign.equalsIgnoreCase(body.get("sign").getAsString())) {
            reply(exchange, 200, gson.toJson(map("code", 401, "message", "bad sign")));
            return;
        }
        synchronized (this) {
            logRelations.put(body.get("relate_id").getAsString(), body.get("log_url").getAsString());
        }
        reply(exchange, 200, gson.toJson(map("code", 0, "message", "ok")));
    }

    private String ok(Object data) {
        return gson.toJson(map("code", 0, "message", "ok", "data", data));
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null) return q;
        for (String part : raw.split("&")) {
            int eq = part.indexOf('=');
            if (eq > 0) q.put(part.substring(0, eq), java.net.URLDecoder.decode(part.substring(eq + 1), "UTF-8"));
        }
        return q;
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    private static void reply(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
