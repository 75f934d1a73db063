/*
 * Part of the backend stand-in (see BackendServer): what the market, Starline and Jackpot requests
 * share. One area's book holds its bid limits and the bids placed, by user; it answers the game
 * info, places bids against the wallet and lists a user's bids a page at a time.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

final class BidBook {
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd-MM-yyyy");

    /** The bids placed, by user, oldest first. */
    private final Map<Accounts.User, List<JsonObject>> bids = new HashMap<>();
    private final String minBid = "10";
    private final String maxBid = "10000";

    /** The bid limits and the server's date, for a game of {@code games}; {@code unknown} for another. */
    JsonObject gameInfo(Map<String, ?> games, JsonObject body, String unknown) {
        if (!games.containsKey(BackendServer.text(body, "game_id"))) {
            return BackendServer.reply("false", unknown);
        }
        JsonObject reply = BackendServer.reply("true", "OK");
        reply.addProperty("min_bid_amount", minBid);
        reply.addProperty("max_bid_amount", maxBid);
        reply.addProperty("new_date", LocalDate.now().format(DAY));
        return reply;
    }

    /**
     * Records the request's bids, each as {@code row} makes it, and takes their total from the
     * wallet with {@code narration}; refused above the wallet. The reply says {@code placed}.
     */
    JsonObject place(Accounts accounts, Accounts.User user, JsonObject body, Function<JsonObject, JsonObject> row, String narration, String placed) {
        JsonArray requested = body.getAsJsonArray("bids");
        long total = 0;
        for (JsonElement bid : requested) {
            total += Long.parseLong(BackendServer.text(bid.getAsJsonObject(), "points"));
        }
        if (total > user.wallet) {
            return BackendServer.reply("false", "Insufficient balance");
        }
        List<JsonObject> history = bids.computeIfAbsent(user, u -> new ArrayList<>());
        for (JsonElement bid : requested) {
            history.add(row.apply(bid.getAsJsonObject()));
        }
        accounts.move(user, -total, narration);
        JsonObject reply = BackendServer.reply("true", placed);
        reply.addProperty("wallet_amt", String.valueOf(user.wallet));
        return reply;
    }

    /** The rows, as the bid history lists them, of bids on game {@code game} placed now. */
    static Function<JsonObject, JsonObject> historyRows(String game) {
        String date = LocalDateTime.now().format(DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm"));
        return bid -> {
            JsonObject row = new JsonObject();
            row.addProperty("game_name", game);
            row.addProperty("game_type", BackendServer.text(bid, "pana"));
            row.addProperty("digits", BackendServer.text(bid, "digit"));
            row.addProperty("points", BackendServer.text(bid, "points"));
            row.addProperty("session", BackendServer.text(bid, "session"));
            row.addProperty("bid_date", date);
            return row;
        };
    }

    /** One page of the user's bids, newest first: "end" rows from offset "start". */
    JsonObject history(Accounts.User user, JsonObject body) {
        List<JsonObject> all = new ArrayList<>(bids.getOrDefault(user, new ArrayList<>()));
        Collections.reverse(all);
        int start = body.get("start").getAsInt();
        int end = Math.min(all.size(), start + body.get("end").getAsInt());
        JsonArray page = new JsonArray();
        for (int i = start; i < end; i++) {
            page.add(all.get(i));
        }
        JsonObject reply = BackendServer.reply("true", "OK");
        reply.add("bid_data", page);
        return reply;
    }

    /** The results on the day "app_date" (dd-MM-yyyy), as {@code list} lists them; refused for a date that is none. */
    static JsonObject results(JsonObject body, Function<String, JsonArray> list) {
        String day;
        try {
            day = LocalDate.parse(BackendServer.text(body, "app_date"), DAY).format(DAY);
        } catch (DateTimeParseException e) {
            return BackendServer.reply("false", "Invalid date");
        }
        return BackendServer.result(list.apply(day));
    }
}
