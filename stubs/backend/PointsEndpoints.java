/*
 * Part of the backend stand-in (see BackendServer): the points, wallet and bank requests. A
 * deposit raises the wallet only for a payment that the payment gateways' stand-in (found by the
 * "gateway.url" setting, as the app finds it) reports paid: a UPI one when the app asks, an IMB one
 * when the gateway says it is paid.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiFunction;

final class PointsEndpoints {
    /** A user's bank details, their changes, deposits and withdrawal requests, each list oldest first. */
    private static final class Ledger {
        JsonObject bank;
        final List<JsonObject> bankChanges = new ArrayList<>();
        final List<JsonObject> deposits = new ArrayList<>();
        final List<JsonObject> withdrawals = new ArrayList<>();
    }

    private static final String[] BANK_FIELDS = {"bank_name", "branch_address", "ac_holder_name", "ac_number", "ifsc_code"};

    private final BackendServer server;
    private final Map<Accounts.User, Ledger> ledgers = new HashMap<>();
    /** The payments whose points have been added. */
    private final Set<String> credited = new HashSet<>();
    /** The least and the most points one deposit may add. */
    private final String minDeposit = "100";
    private final String maxDeposit = "50000";
    /** The admin's account and UPI id, which UPI apps pay. */
    private final String[] adminBank = {"DP777 Admin", "123456789012", "SBIN0001234", "dp777@upi"};
    private final String gatewayKey = "key_test_dp777";
    private final String gatewaySecret = "secret_test_dp777";
    private final String imbToken = "imb_token_dp777";

    private PointsEndpoints(BackendServer server) {
        this.server = server;
    }

    static void register(BackendServer server) {
        PointsEndpoints points = new PointsEndpoints(server);
        server.on("payment_methods", body -> {
            JsonObject reply = BackendServer.reply("true", "OK");
            reply.addProperty("video_link", server.url() + "videos/add_points.mp4");
            return reply;
        });
        server.on("fund_settings", body -> points.fundSettings());
        server.on("coupon_codes", body -> {
            JsonObject reply = BackendServer.reply("true", "OK");
            reply.addProperty("min_amt", points.minDeposit);
            reply.addProperty("max_amt", points.maxDeposit);
            return reply;
        });
        server.on("app_settings", body -> points.appSettings());
        server.on("add_points", body -> points.forUser(body, (user, ledger) -> points.addPoints(body, user, ledger)));
        server.on("withdraw_request", body -> points.forUser(body, (user, ledger) -> points.withdraw(body, user, ledger)));
        server.on("bank_details", body -> points.forUser(body, (user, ledger) -> points.bankDetails(ledger)));
        server.on("add_bank_details", body -> points.forUser(body, (user, ledger) -> points.saveBank(body, ledger)));
        server.on("bank_changes", body -> points.forUser(body, (user, ledger) -> list(ledger.bankChanges, "No bank details saved yet")));
        server.on("fund_deposits", body -> points.forUser(body, (user, ledger) -> list(ledger.deposits, "No deposits yet")));
        server.on("fund_withdrawals", body -> points.forUser(body, (user, ledger) -> list(ledger.withdrawals, "No withdrawal requests yet")));
        server.on("passbook", body -> points.forUser(body, (user, ledger) -> page(user.passbook, body)));
        // The IMB gateway's notice of a paid order, at the redirect address the order carries.
        server.page("imb_return/", points::imbPaid);
    }

    /** Answers for the session's user, or that the session has expired. */
    private JsonObject forUser(JsonObject body, BiFunction<Accounts.User, Ledger, JsonObject> answer) {
        return server.accounts.forUser(body, user -> answer.apply(user, ledgers.computeIfAbsent(user, u -> new Ledger())));
    }

    private JsonObject fundSettings() {
        JsonObject upi = new JsonObject();
        upi.addProperty("gateway_name", "Razorpay");
        upi.addProperty("status", "1");
        upi.addProperty("gatewaykey", gatewayKey);
        upi.addProperty("gatewayapi", gatewaySecret);
        upi.addProperty("successweburl", gatewayUrl() + "checkout");
        JsonObject imb = new JsonObject();
        imb.addProperty("gateway_name", "Imbpay");
        imb.addProperty("status", "1");
        imb.addProperty("gatewaykey", imbToken);
        imb.addProperty("successweburl", server.url() + "imb_return");
        JsonArray gateways = new JsonArray();
        gateways.add(upi);
        gateways.add(imb);
        JsonObject reply = BackendServer.reply("true", "OK");
        reply.add("paymentGateway_details", gateways);
        return reply;
    }

    private JsonObject appSettings() {
        JsonObject bank = new JsonObject();
        bank.addProperty("ac_holder_name", adminBank[0]);
        bank.addProperty("account_number", adminBank[1]);
        bank.addProperty("ifsc_code", adminBank[2]);
        bank.addProperty("upi_payment_id", adminBank[3]);
        bank.addProperty("google_upi_payment_id", adminBank[3]);
        bank.addProperty("phonepay_upi_payment_id", adminBank[3]);
        bank.addProperty("status", "1");
        JsonArray banks = new JsonArray();
        banks.add(bank);
        JsonObject reply = BackendServer.reply("true", "OK");
        reply.add("bank_details", banks);
        return reply;
    }

    private JsonObject addPoints(JsonObject body, Accounts.User user, Ledger ledger) {
        String id = BackendServer.text(body, "orderid");
        return credit(id, gatewayPayment(id), user, ledger, "UPI");
    }

    /** Adds the points of an IMB order to the wallet of the mobile that the gateway's order carries. */
    private String imbPaid(String id) {
        JsonObject payment = gatewayPayment(id);
        Accounts.User user = payment == null ? null : server.accounts.byMobile(BackendServer.text(payment, "customer_mobile"));
        if (user == null) {
            return "No such order";
        }
        return credit(id, payment, user, ledgers.computeIfAbsent(user, u -> new Ledger()), "IMB").get("msg").getAsString();
    }

    /** Adds the points of a paid payment, once; the amount is what the gateway says was paid. */
    private JsonObject credit(String id, JsonObject payment, Accounts.User user, Ledger ledger, String method) {
        if (credited.contains(id)) {
            return BackendServer.reply("false", "The points of this payment have already been added");
        }
        if (payment == null || !payment.get("status").getAsString().equals("paid")) {
            return BackendServer.reply("false", "Payment not received");
        }
        credited.add(id);
        long amount = payment.get("amount").getAsLong() / 100;
        server.accounts.move(user, amount, "Points added");
        JsonObject deposit = new JsonObject();
        deposit.addProperty("amount", String.valueOf(amount));
        deposit.addProperty("tx_request_number", "D" + (ledger.deposits.size() + 1));
        deposit.addProperty("txn_id", id);
        deposit.addProperty("txn_ref", id);
        deposit.addProperty("insert_date", now());
        deposit.addProperty("payment_method", method);
        deposit.addProperty("fund_status", "Success");
        deposit.addProperty("deposit_type", "Online");
        ledger.deposits.add(deposit);
        return BackendServer.reply("true", amount + " points added");
    }

    /** Takes the requested points out of the wallet and holds them in a pending request. */
    private JsonObject withdraw(JsonObject body, Accounts.User user, Ledger ledger) {
        if (ledger.bank == null) {
            return BackendServer.reply("false", "Add your bank details first");
        }
        long amount = Long.parseLong(BackendServer.text(body, "request_amount"));
        if (amount <= 0 || amount > user.wallet) {
            return BackendServer.reply("false", "Not enough points in your wallet");
        }
        server.accounts.move(user, -amount, "Withdrawal request");
        JsonObject request = new JsonObject();
        request.addProperty("request_number", "W" + (ledger.withdrawals.size() + 1));
        request.addProperty("request_amount", String.valueOf(amount));
        request.addProperty("request_status", "Pending");
        request.addProperty("insert_date", now());
        ledger.withdrawals.add(request);
        JsonObject reply = BackendServer.reply("true", "Withdrawal request submitted");
        reply.addProperty("wallet_amt", String.valueOf(user.wallet));
        return reply;
    }

    /** The gateway's record of a payment, or null when the gateway can't be reached. */
    private static JsonObject gatewayPayment(String id) {
        try (InputStream in = new URL(gatewayUrl() + "orders/" + URLEncoder.encode(id, StandardCharsets.UTF_8)).openStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            return null;
        }
    }

    private JsonObject bankDetails(Ledger ledger) {
        if (ledger.bank == null) {
            return BackendServer.reply("false", "Bank details not added");
        }
        JsonObject reply = BackendServer.reply("true", "OK");
        for (String field : BANK_FIELDS) {
            reply.add(field, ledger.bank.get(field));
        }
        return reply;
    }

    private JsonObject saveBank(JsonObject body, Ledger ledger) {
        ledger.bank = new JsonObject();
        for (String field : BANK_FIELDS) {
            ledger.bank.addProperty(field, BackendServer.text(body, field));
        }
        JsonObject change = ledger.bank.deepCopy();
        change.addProperty("insert_date", now());
        ledger.bankChanges.add(change);
        return BackendServer.reply("true", "Bank details saved");
    }

    /** A list reply, newest first, or the message when the list is empty. */
    private static JsonObject list(List<JsonObject> rows, String empty) {
        return page(rows, 0, rows.size(), empty);
    }

    /** The passbook page of "end" entries from "start", newest first. */
    private static JsonObject page(List<JsonObject> passbook, JsonObject body) {
        return page(passbook, body.get("start").getAsInt(), body.get("end").getAsInt(), "No more passbook entries");
    }

    private static JsonObject page(List<JsonObject> rows, int start, int count, String empty) {
        List<JsonObject> newest = new ArrayList<>(rows);
        Collections.reverse(newest);
        if (start >= newest.size()) {
            return BackendServer.reply("false", empty);
        }
        JsonArray result = new JsonArray();
        newest.subList(start, Math.min(newest.size(), start + count)).forEach(result::add);
        return BackendServer.result(result);
    }

    private static String gatewayUrl() {
        return System.getProperty("gateway.url", "http://127.0.0.1:8081/");
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm"));
    }
}
