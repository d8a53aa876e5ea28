package standin.wa;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the chat service's account (registration) server, a sign-in service that can't be
 * had, on loopback. POST /v1/code sends a six-digit code (kept in an inbox instead of an SMS),
 * POST /v1/verify checks it, POST /v1/verify2 checks the two-step PIN of accounts that have one,
 * and GET /v1/key hands a verified account its 32-byte backup key (hex) with two key files.
 * Bodies are JSON; numbers are the country code followed by the phone number.
 */
public class AccountServer {
    private final HttpServer server;
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> inbox = new HashMap<>();
    private final Map<String, String> pins = new HashMap<>();
    private final Map<String, String> keys = new HashMap<>();
    private final Set<String> verified = new HashSet<>();
    private final Set<String> pinVerified = new HashSet<>();

    public AccountServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/v1/", this::handle);
        server.start();
    }

    /** Base URL of the API, e.g. http://127.0.0.1:40123/v1/ . */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/v1/";
    }

    /** The code last sent to a number (the SMS the user would read), or null. */
    public synchronized String codeSentTo(String number) {
        return inbox.get(number);
    }

    /** Gives an account a two-step PIN. */
    public synchronized void setPin(String number, String pin) {
        pins.put(number, pin);
    }

    /** The account's backup key as hex, made on first use. */
    public synchronized String keyOf(String number) {
        return keys.computeIfAbsent(number, n -> hex(32));
    }

    public void stop() {
        server.stop(0);
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private synchronized JsonObject answer(String path, JsonObject in) {
        JsonObject out = new JsonObject();
        String number = str(in, "cc") + str(in, "phone");
        if (!number.matches("\\d{6,15}")) {
            out.addProperty("status", "fail");
            out.addProperty("reason", "bad_param");
            out.addProperty("param", "number");
            return out;
        }
        switch (path) {
            case "code":
                inbox.put(number, String.format("%06d", random.nextInt(1000000)));
                out.addProperty("status", "sent");
                out.addProperty("sms_wait", 60);
                out.addProperty("voice_wait", 60);
                out.addProperty("retry_after", 60);
                break;
            case "verify":
                if (inbox.containsKey(number) && inbox.get(number).equals(str(in, "code"))) {
                    inbox.remove(number);
                    verified.add(number);
                    // an account with a two-step PIN asks for it next ("security_code")
                    out.addProperty("status", pins.containsKey(number) ? "fail" : "ok");
                    if (pins.containsKey(number)) out.addProperty("reason", "security_code");
                } else {
                    out.addProperty("status", "fail");
                    out.addProperty("reason", "mismatch");
                }
                break;
            case "verify2":
                if (verified.contains(number) && str(in, "pin").equals(pins.get(number))) {
                    pinVerified.add(number);
                    out.addProperty("status", "ok");
                } else {
                    out.addProperty("status", "fail");
                    out.addProperty("reason", "mismatch");
                    out.addProperty("guess_wait", 30);
                }
                break;
            case "key":
                if (verified.contains(number) && (!pins.containsKey(number) || pinVerified.contains(number))) {
                    out.addProperty("status", "ok");
                    out.addProperty("key", keyOf(number));
                    out.addProperty("hashrand", hex(16));
                    out.addProperty("hashtagkey", hex(16));
                } else {
                    out.addProperty("status", "fail");
                    out.addProperty("reason", pins.containsKey(number) && verified.contains(number) ? "need_step2" : "not_verified");
                }
                break;
            default:
                return null;
        }
        return out;
    }

    private static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    private void handle(HttpExchange ex) throws IOException {
        JsonObject in;
        if ("GET".equals(ex.getRequestMethod())) {
            in = new JsonObject();
            String q = ex.getRequestURI().getRawQuery();
            if (q != null) {
                for (String kv : q.split("&")) {
                    String[] p = kv.split("=", 2);
                    in.addProperty(p[0], p.length > 1 ? java.net.URLDecoder.decode(p[1], "UTF-8") : "");
                }
            }
        } else {
            try (InputStream is = ex.getRequestBody()) {
                in = gson.fromJson(new String(is.readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
            }
            if (in == null) in = new JsonObject();
        }
        JsonObject out = answer(ex.getRequestURI().getPath().substring("/v1/".length()), in);
        byte[] body = (out == null ? "{}" : gson.toJson(out)).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json");
        ex.sendResponseHeaders(out == null ? 404 : 200, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
