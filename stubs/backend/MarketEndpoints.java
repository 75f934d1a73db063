/*
 * Part of the backend stand-in (see BackendServer): the main market requests. It holds the markets
 * (open and close times, which session takes bids, the results declared each day), the bid limits
 * and the bids placed.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MarketEndpoints {
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd-MM-yyyy");

    /** One market: status "1" while the open session takes bids, "2" once only the close one does. */
    private static final class Market {
        final String id;
        final String name;
        final String openTime;
        final String closeTime;
        final String status;
        /** The open part (pana-digit) and the close part (digit-pana) declared, by day (dd-MM-yyyy). */
        final Map<String, String[]> results = new HashMap<>();

        Market(String id, String name, String openTime, String closeTime, String status) {
            this.id = id;
            this.name = name;
            this.openTime = openTime;
            this.closeTime = closeTime;
            this.status = status;
        }

        String[] result(String day) {
            return results.getOrDefault(day, new String[]{"", ""});
        }
    }

    private final Map<String, Market> markets = new LinkedHashMap<>();
    /** Every bid placed, as recorded. */
    private final List<JsonObject> bids = new ArrayList<>();
    private final String minBid = "10";
    private final String maxBid = "10000";

    private MarketEndpoints() {
        String today = LocalDate.now().format(DAY);
        String yesterday = LocalDate.now().minusDays(1).format(DAY);
        Market morning = new Market("1", "KALYAN MORNING", "10:00 AM", "11:00 AM", "2");
        morning.results.put(today, new String[]{"128-1", ""});
        morning.results.put(yesterday, new String[]{"359-7", "4-130"});
        Market day = new Market("2", "MILAN DAY", "03:00 PM", "05:00 PM", "1");
        day.results.put(yesterday, new String[]{"236-1", "9-180"});
        Market night = new Market("3", "RAJDHANI NIGHT", "09:30 PM", "11:45 PM", "1");
        night.results.put(yesterday, new String[]{"445-3", "7-340"});
        for (Market market : new Market[]{morning, day, night}) {
            markets.put(market.id, market);
        }
    }

    static void register(BackendServer server) {
        MarketEndpoints market = new MarketEndpoints();
        server.on("markets", body -> market.markets());
        server.on("market_status", body -> market.status(body));
        server.on("game_info", body -> market.gameInfo(body));
        server.on("market_place_bids", body -> market.placeBids(server.accounts, body));
        server.on("market_results", body -> market.results(body));
    }

    /** Each market with its times, its state and today's result. */
    private JsonObject markets() {
        String today = LocalDate.now().format(DAY);
        JsonArray list = new JsonArray();
        for (Market market : markets.values()) {
            JsonObject entry = new JsonObject();
            entry.addProperty("game_id", market.id);
            entry.addProperty("game_name", market.name);
            entry.addProperty("open_time", market.openTime);
            entry.addProperty("close_time", market.closeTime);
            entry.addProperty("open_result", market.result(today)[0]);
            entry.addProperty("close_result", market.result(today)[1]);
            entry.addProperty("msg", market.status.equals("1") ? "Betting is running" : "Betting is running for the close session");
            entry.addProperty("msg_status", market.status);
            list.add(entry);
        }
        JsonObject reply = BackendServer.reply("true", "OK");
        reply.add("result", list);
        return reply;
    }

    private JsonObject status(JsonObject body) {
        Market market = markets.get(BackendServer.text(body, "game_id"));
        if (market == null) {
            return BackendServer.reply("false", "Unknown market");
        }
        JsonObject reply = BackendServer.reply("true", "OK");
        reply.addProperty("game_status", market.status);
        return reply;
    }

    /** The bid limits and the server's date. */
    private JsonObject gameInfo(JsonObject body) {
        if (!markets.containsKey(BackendServer.text(body, "game_id"))) {
            return BackendServer.reply("false", "Unknown market");
        }
        JsonObject reply = BackendServer.reply("true", "OK");
        reply.addProperty("min_bid_amount", minBid);
        reply.addProperty("max_bid_amount", maxBid);
        reply.addProperty("new_date", LocalDate.now().format(DAY));
        return reply;
    }

    /** Records the bids and takes their total from the wallet; refused above the wallet. */
    private JsonObject placeBids(Accounts accounts, JsonObject body) {
        Accounts.User user = accounts.byToken(body);
        if (user == null) {
            return BackendServer.reply("false", "Session expired");
        }
        Market market = markets.get(BackendServer.text(body, "game_id"));
        if (market == null) {
            return BackendServer.reply("false", "Unknown market");
        }
        JsonArray placed = body.getAsJsonArray("bids");
        long total = 0;
        for (JsonElement bid : placed) {
            total += Long.parseLong(BackendServer.text(bid.getAsJsonObject(), "points"));
        }
        if (total > user.wallet) {
            return BackendServer.reply("false", "Insufficient balance");
        }
        for (JsonElement element : placed) {
            JsonObject bid = element.getAsJsonObject().deepCopy();
            bid.addProperty("mobile", user.mobile);
            bid.addProperty("game_name", market.name);
            bid.addProperty("bid_date", LocalDate.now().format(DAY));
            bids.add(bid);
        }
        accounts.move(user, -total, "Bid: " + market.name);
        JsonObject reply = BackendServer.reply("true", "Bids placed successfully");
        reply.addProperty("wallet_amt", String.valueOf(user.wallet));
        return reply;
    }

    /** Each market's result on the day "app_date" (dd-MM-yyyy); a part not declared is "". */
    private JsonObject results(JsonObject body) {
        String day;
        try {
            day = LocalDate.parse(BackendServer.text(body, "app_date"), DAY).format(DAY);
        } catch (DateTimeParseException e) {
            return BackendServer.reply("false", "Invalid date");
        }
        JsonArray list = new JsonArray();
        for (Market market : markets.values()) {
            JsonObject entry = new JsonObject();
            entry.addProperty("game_name", market.name);
            entry.addProperty("open_result", market.result(day)[0]);
            entry.addProperty("close_result", market.result(day)[1]);
            list.add(entry);
        }
        JsonObject reply = BackendServer.reply("true", "OK");
        reply.add("result", list);
        return reply;
    }
}
