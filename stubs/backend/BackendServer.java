/*
 * Stand-in for the app's backend server, for tests and local runs: a small HTTP server on
 * loopback that answers every path the app calls with a JSON object of string values, from
 * in-memory state that it computes from the requests.
 */
package backend;

import com.dp777.dp777app.utils.RequestSigner;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public final class BackendServer {
    /** Answers one path: the request body in, the reply out. */
    public interface Endpoint {
        JsonObject answer(JsonObject body);
    }

    /** A reply key that sets the HTTP status instead of 200; it is not sent. */
    public static final String HTTP_CODE = "http_code";
    private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";

    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final HttpServer http;
    public final Accounts accounts = new Accounts();
    /** The app key that requests must carry; it is handed out encoded. */
    public final String appKey;
    /** The app config's withdraw status: "1" while withdrawals are open. */
    String withdrawStatus = "1";

    private BackendServer(int port) throws IOException {
        SecureRandom random = new SecureRandom();
        StringBuilder key = new StringBuilder();
        for (int i = 0; i < 32; i++) {
            key.append(LETTERS.charAt(random.nextInt(LETTERS.length())));
        }
        appKey = key.toString();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        endpoints.put("app_key", body -> {
            JsonObject reply = reply("true", "OK");
            reply.addProperty("app_key", encodeAppKey(appKey));
            return reply;
        });
        AuthEndpoints.register(this);
        HomeEndpoints.register(this);
        InfoEndpoints.register(this);
        MarketEndpoints.register(this);
        StarlineEndpoints.register(this);
        JackpotEndpoints.register(this);
        PointsEndpoints.register(this);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts the stand-in on loopback; port 0 takes a free one. */
    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port);
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** Answers {@code path} with {@code endpoint}. */
    public void on(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    /** Answers GET {@code prefix}REST with the HTML page that {@code page} makes of REST; null is 404. */
    public void page(String prefix, Function<String, String> page) {
        http.createContext("/" + prefix, exchange -> {
            String html;
            synchronized (this) {
                html = page.apply(exchange.getRequestURI().getPath().substring(prefix.length() + 1));
            }
            send(exchange, html == null ? 404 : 200, "text/html", html == null ? "Not found" : html);
        });
    }

    /** Closes withdrawals: the app config says so from then on. */
    public synchronized void closeWithdrawals() {
        withdrawStatus = "0";
    }

    /** A body's string value, or "" when it is missing. */
    public static String text(JsonObject body, String key) {
        return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString() : "";
    }

    /** A reply with the status and message that every callback reads. */
    public static JsonObject reply(String status, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", status);
        reply.addProperty("msg", msg);
        return reply;
    }

    /** A reply listing {@code list} under "result". */
    public static JsonObject result(JsonArray list) {
        JsonObject reply = reply("true", "OK");
        reply.add("result", list);
        return reply;
    }

    /** The key as the app receives it: the first 15 characters plain, each later letter shifted by 3. */
    static String encodeAppKey(String key) {
        StringBuilder encoded = new StringBuilder(key.substring(0, 15));
        for (int i = 15; i < key.length(); i++) {
            encoded.append((char) (key.charAt(i) + 3));
        }
        return encoded.toString();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JsonObject body = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
        String ts = exchange.getRequestHeaders().getFirst("ts");
        String sig = exchange.getRequestHeaders().getFirst("sig");
        Endpoint endpoint = endpoints.get(path);
        JsonObject answer;
        int code = 200;
        if (endpoint == null) {
            code = 404;
            answer = reply("false", "Unknown path " + path);
        } else if (ts == null || !RequestSigner.sign(ts, body.toString()).equals(sig)) {
            answer = reply("false", "Bad signature");
        } else if (body.has("app_key") && !appKey.equals(text(body, "app_key"))) {
            answer = reply("false", "Invalid app key");
        } else {
            synchronized (this) {
                answer = endpoint.answer(body);
            }
            if (answer.has(HTTP_CODE)) {
                code = answer.remove(HTTP_CODE).getAsInt();
            }
        }
        send(exchange, code, "application/json", answer.toString());
    }

    private static void send(HttpExchange exchange, int code, String type, String text) throws IOException {
        byte[] out = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(code, out.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(out);
        }
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = start(Integer.getInteger("port", 8080));
        System.out.println("Backend stand-in at " + server.url());
    }
}
