/*
 * Part of the backend stand-in (see BackendServer): the home and information requests.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Each instance holds its own support numbers, support questions and rate tables. register builds
 * one instance per server and binds each path to a lambda over it, so these values are created
 * once and read on every request.
 */
final class HomeEndpoints {
    /** The support numbers: the admin's mobile and the two WhatsApp numbers. */
    private final String adminMobile = "9000000001";
    /**
     * contactInfo reads indexes 0 and 1 as whatsapp_no1 and whatsapp_no2, so this array needs at
     * least two entries or that call throws ArrayIndexOutOfBoundsException.
     */
    private final String[] whatsapp = {"9000000002", "9000000003"};
    /** Questions and answers of the support data: id, title, answer. */
    private final String[][] support = {
            {"1", "How do I add points?", "Open Add Points, enter the amount and pay."},
            {"2", "When are winnings credited?", "As soon as the result is declared."},
    };
    /** The main market's rates per game (points bid, points won), in the order the app shows them. */
    private final Map<String, String[]> marketRates = new LinkedHashMap<>();
    /** The Starline rates per game. */
    private final Map<String, String[]> starlineRates = new LinkedHashMap<>();
    /** The jackpot's one game, jodi. */
    private final String[] jackpotRate = {"10", "900"};

    /**
     * LinkedHashMap keeps insertion order, so rates emits the games in the order they are put
     * here. For example, single_digit bids 10 points and wins 95.
     */
    private HomeEndpoints() {
        marketRates.put("single_digit", new String[] {"10", "95"});
        marketRates.put("jodi_digit", new String[] {"10", "950"});
        marketRates.put("red_bracket", new String[] {"10", "900"});
        marketRates.put("single_pana", new String[] {"10", "1400"});
        marketRates.put("double_pana", new String[] {"10", "2800"});
        marketRates.put("tripple_pana", new String[] {"10", "7000"});
        marketRates.put("half_sangam", new String[] {"10", "10000"});
        marketRates.put("full_sangam", new String[] {"10", "100000"});
        starlineRates.put("single_digit", new String[] {"10", "100"});
        starlineRates.put("single_pana", new String[] {"10", "1600"});
        starlineRates.put("double_pana", new String[] {"10", "3200"});
        starlineRates.put("tripple_pana", new String[] {"10", "10000"});
    }

    /**
     * contact_info, support_data, rates and rates_extra ignore the request body. wallet and
     * profile go through Accounts.forUser, so a unique_token that matches no user gets status
     * "false" with "Session expired" instead of a wallet.
     */
    static void register(BackendServer server) {
        HomeEndpoints home = new HomeEndpoints();
        server.on("contact_info", body -> home.contactInfo());
        server.on("support_data", body -> home.supportData());
        server.on("rates", body -> rates(home.marketRates));
        server.on("rates_extra", body -> rates(home.starlineRates));
        // withdrawStatus is read on each request rather than captured here, so a later
        // closeWithdrawals shows "0" in every app_config reply after it. Both run under the
        // server's lock.
        server.on("app_config", body -> home.appConfig(server.withdrawStatus));
        server.on("wallet", body -> server.accounts.forUser(body, HomeEndpoints::wallet));
        server.on("profile", body -> server.accounts.forUser(body, HomeEndpoints::profile));
    }

    private JsonObject contactInfo() {
        JsonObject reply = BackendServer.reply("true", "OK");
        reply.addProperty("mobile_no", adminMobile);
        reply.addProperty("whatsapp_no1", whatsapp[0]);
        reply.addProperty("whatsapp_no2", whatsapp[1]);
        return reply;
    }

    private JsonObject supportData() {
        JsonArray items = new JsonArray();
        for (String[] entry : support) {
            JsonObject item = new JsonObject();
            item.addProperty("ques_id", entry[0]);
            item.addProperty("ques_title", entry[1]);
            item.addProperty("ques_ans", entry[2]);
            // Every support entry carries this same fixed insert_date.
            item.addProperty("insert_date", "01-01-2024");
            items.add(item);
        }
        JsonObject reply = BackendServer.reply("true", "OK");
        reply.add("support_data", items);
        return reply;
    }

    /** One game_rates entry holding each game's NAME_val_1 (bid) and NAME_val_2 (win). */
    static JsonObject rates(Map<String, String[]> rates) {
        // All games go into one object inside a one-element game_rates array. For marketRates that
        // object runs from single_digit_val_1 "10" and single_digit_val_2 "95" through
        // full_sangam_val_2 "100000". An empty map still gives one empty object.
        JsonObject entry = new JsonObject();
        rates.forEach((game, rate) -> {
            entry.addProperty(game + "_val_1", rate[0]);
            entry.addProperty(game + "_val_2", rate[1]);
        });
        JsonArray list = new JsonArray();
        list.add(entry);
        JsonObject reply = BackendServer.reply("true", "OK");
        reply.add("game_rates", list);
        return reply;
    }

    private JsonObject appConfig(String withdrawStatus) {
        JsonObject reply = BackendServer.reply("true", "OK");
        reply.addProperty("withdraw_status", withdrawStatus);
        // The jackpot's single rate is sent flat in app_config under jodi_digit_val_1 and
        // jodi_digit_val_2, not through game_rates.
        reply.addProperty("jodi_digit_val_1", jackpotRate[0]);
        reply.addProperty("jodi_digit_val_2", jackpotRate[1]);
        return reply;
    }

    private static JsonObject wallet(Accounts.User user) {
        JsonObject reply = BackendServer.reply("true", "OK");
        reply.addProperty("wallet_amt", String.valueOf(user.wallet));
        return reply;
    }

    private static JsonObject profile(Accounts.User user) {
        // Building on wallet's reply gives profile status, msg and wallet_amt as well as the name
        // and mobile.
        JsonObject reply = wallet(user);
        reply.addProperty("user_name", user.name);
        reply.addProperty("mobile", user.mobile);
        return reply;
    }
}
