/*
 * Stand-in for the payment gateways (billing), for tests and local runs: the UPI gateway's order
 * API and payment page, and the IMB payment API and page, on loopback. Every payment stays unpaid
 * until a test's own call to markPaid, which tells the backend of a paid IMB order; the backend
 * stand-in asks it for a payment's status.
 */
package gateway;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class PaymentGateway {
    private final HttpServer http;
    /**
     * The payments by id: id, amount (in paise), currency and status ("created" or "paid"); an IMB
     * order also carries its customer_mobile and redirect_url.
     */
    private final Map<String, JsonObject> payments = new HashMap<>();

    private PaymentGateway(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts the stand-in on loopback; port 0 takes a free one. */
    public static PaymentGateway start(int port) throws IOException {
        return new PaymentGateway(port);
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /**
     * Records that payment {@code id} of {@code amount} rupees has been paid. For an IMB order the
     * merchant's backend is told so at the order's redirect address, server to server.
     */
    public void markPaid(String id, long amount) {
        JsonObject payment;
        synchronized (this) {
            payment = payments.computeIfAbsent(id, key -> payment(key, "0", "created"));
            payment.addProperty("amount", String.valueOf(amount * 100));
            payment.addProperty("status", "paid");
        }
        if (payment.has("redirect_url")) {
            try (InputStream in = new URL(payment.get("redirect_url").getAsString() + "/"
                    + URLEncoder.encode(id, StandardCharsets.UTF_8)).openStream()) {
                in.readAllBytes();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    private static JsonObject payment(String id, String paise, String status) {
        JsonObject payment = new JsonObject();
        payment.addProperty("id", id);
        payment.addProperty("amount", paise);
        payment.addProperty("currency", "INR");
        payment.addProperty("status", status);
        return payment;
    }

    private synchronized String answer(String method, String path, String text) {
        // Orders are made without checking the key and secret that the UPI gateway's real order
        // API requires.
        if (path.equals("orders") && method.equals("POST")) {
            // The UPI gateway's order: {"amount":"<paise>","currency":"INR"}.
            JsonObject order = JsonParser.parseString(text).getAsJsonObject();
            String id = "order_" + UUID.randomUUID().toString().replace("-", "").substring(0, 14);
            payments.put(id, payment(id, order.get("amount").getAsString(), "created"));
            return payments.get(id).toString();
        }
        if (path.startsWith("orders/")) {
            // A payment's status; one it doesn't know is unpaid.
            String id = path.substring("orders/".length());
            // An unknown id gets a new unpaid record here, whereas the UPI gateway's real API
            // answers an unknown id with an error.
            return payments.getOrDefault(id, payment(id, "0", "created")).toString();
        }
        if (path.equals("api/create-order")) {
            // The IMB payment: form fields customer_mobile, user_token, amount, order_id, redirect_url, remark1, remark2.
            Map<String, String> form = new HashMap<>();
            for (String pair : text.split("&")) {
                String[] field = pair.split("=", 2);
                form.put(field[0], field.length > 1 ? URLDecoder.decode(field[1], StandardCharsets.UTF_8) : "");
            }
            String id = form.get("order_id");
            JsonObject payment = payment(id, form.get("amount") + "00", "created");
            payment.addProperty("customer_mobile", form.get("customer_mobile"));
            payment.addProperty("redirect_url", form.get("redirect_url"));
            payments.put(id, payment);
            JsonObject result = new JsonObject();
            result.addProperty("orderId", id);
            result.addProperty("payment_url", url() + "pay/" + id);
            JsonObject reply = new JsonObject();
            reply.addProperty("status", "true");
            reply.addProperty("message", "Order created");
            reply.add("result", result);
            return reply.toString();
        }
        // The payment pages (checkout for the UPI gateway, pay/<id> for IMB).
        return "<html><head><title>Payment</title></head><body>Payment pending</body></html>";
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String answer = answer(exchange.getRequestMethod(), path, text);
        byte[] out = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", answer.startsWith("<") ? "text/html" : "application/json");
        // Every answer goes out with status 200 here, whereas the UPI gateway's real API answers a
        // bad request with an error status.
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(out);
        }
    }

    public static void main(String[] args) throws IOException {
        PaymentGateway gateway = start(Integer.getInteger("port", 8081));
        System.out.println("Payment gateway stand-in at " + gateway.url());
    }
}
