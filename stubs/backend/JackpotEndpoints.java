/*
 * Part of the backend stand-in (see BackendServer): the Jackpot requests. It holds the jackpot
 * games (open time, the jodi declared each day, open or closed with a message) and the bids placed.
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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class JackpotEndpoints {
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd-MM-yyyy");

    /** One jackpot game: it takes bids while open; a closed one answers with its message. */
    private static final class Game {
        final String id;
        final String name;
        final String openTime;
        final boolean open;
        final String msg;
        /** The jodi declared, by day (dd-MM-yyyy). */
        final Map<String, String> results = new HashMap<>();

        Game(String id, String name, String openTime, boolean open) {
            this.id = id;
            this.name = name;
            this.openTime = openTime;
            this.open = open;
            this.msg = open ? "Betting is open" : "Betting is closed for today";
        }
    }

    private final Map<String, Game> games = new LinkedHashMap<>();
    /** The bids placed, by user, oldest first, as the history lists them. */
    private final Map<Accounts.User, List<JsonObject>> bids = new HashMap<>();
    private final String minBid = "10";
    private final String maxBid = "10000";

    private JackpotEndpoints() {
        String today = LocalDate.now().format(DAY);
        String yesterday = LocalDate.now().minusDays(1).format(DAY);
        String[] times = {"09:00 AM", "12:00 PM", "03:00 PM"};
        String[][] jodis = {{"38", "27"}, {"", "64"}, {"", "90"}};
        for (int i = 0; i < times.length; i++) {
            // The first game of the day has closed and has its result.
            Game game = new Game(String.valueOf(i + 1), "Jackpot " + times[i], times[i], i > 0);
            game.results.put(today, jodis[i][0]);
            game.results.put(yesterday, jodis[i][1]);
            games.put(game.id, game);
        }
    }

    static void register(BackendServer server) {
        JackpotEndpoints jackpot = new JackpotEndpoints();
        server.on("jackpot_games", body -> jackpot.games());
        server.on("jackpot_bids", body -> jackpot.gameStatus(body));
        server.on("jackpot_game_info", body -> jackpot.gameInfo(body));
        server.on("jackpot_submit", body -> jackpot.submit(server.accounts, body));
        server.on("jackpot_bid_history", body -> jackpot.history(server.accounts.byToken(body), body));
        server.on("jackpot_result", body -> jackpot.results(body));
    }

    private JsonObject games() {
        String today = LocalDate.now().format(DAY);
        JsonArray list = new JsonArray();
        for (Game game : games.values()) {
            JsonObject entry = new JsonObject();
            entry.addProperty("game_id", game.id);
            entry.addProperty("game_name", game.name);
            entry.addProperty("game_name_hindi", game.name);
            entry.addProperty("open_time", game.openTime);
            entry.addProperty("open_time_sort", game.openTime);
            entry.addProperty("close_time", game.openTime);
            entry.addProperty("msg", game.msg);
            entry.addProperty("msg_status", game.open ? "1" : "2");
            entry.addProperty("open_result", game.results.getOrDefault(today, ""));
            entry.addProperty("close_result", "");
            list.add(entry);
        }
        JsonObject reply = BackendServer.reply("true", "OK");
        reply.add("result", list);
        return reply;
    }

    /** "2" with the game's message once it has closed. */
    private JsonObject gameStatus(JsonObject body) {
        Game game = games.get(BackendServer.text(body, "game_id"));
        if (game == null) {
            return BackendServer.reply("false", "Unknown game");
        }
        return BackendServer.reply(game.open ? "true" : "2", game.msg);
    }

    /** The bid limits and the server's date. */
    private JsonObject gameInfo(JsonObject body) {
        if (!games.containsKey(BackendServer.text(body, "game_id"))) {
            return BackendServer.reply("false", "Unknown game");
        }
        JsonObject reply = BackendServer.reply("true", "OK");
        reply.addProperty("min_bid_amount", minBid);
        reply.addProperty("max_bid_amount", maxBid);
        reply.addProperty("new_date", LocalDate.now().format(DAY));
        return reply;
    }

    /** Records the bids and takes their total from the wallet; refused above the wallet. */
    private JsonObject submit(Accounts accounts, JsonObject body) {
        Accounts.User user = accounts.byToken(body);
        if (user == null) {
            return BackendServer.reply("false", "Session expired");
        }
        Game game = games.get(BackendServer.text(body, "game_id"));
        if (game == null || !game.open) {
            return BackendServer.reply("false", game == null ? "Unknown game" : game.msg);
        }
        JsonArray placed = body.getAsJsonArray("bids");
        long total = 0;
        for (JsonElement bid : placed) {
            total += Long.parseLong(BackendServer.text(bid.getAsJsonObject(), "points"));
        }
        if (total > user.wallet) {
            return BackendServer.reply("false", "Insufficient balance");
        }
        String date = LocalDateTime.now().format(DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm"));
        List<JsonObject> history = bids.computeIfAbsent(user, u -> new ArrayList<>());
        for (JsonElement element : placed) {
            JsonObject bid = element.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.addProperty("game_name", game.name);
            row.addProperty("game_type", BackendServer.text(bid, "pana"));
            row.addProperty("digits", BackendServer.text(bid, "digit"));
            row.addProperty("points", BackendServer.text(bid, "points"));
            row.addProperty("session", "");
            row.addProperty("bid_date", date);
            history.add(row);
        }
        accounts.move(user, -total, "Jackpot bid: " + game.name);
        JsonObject reply = BackendServer.reply("true", "Bids placed successfully");
        reply.addProperty("wallet_amt", String.valueOf(user.wallet));
        return reply;
    }

    /** One page of the user's bids, newest first: "end" rows from offset "start". */
    private JsonObject history(Accounts.User user, JsonObject body) {
        if (user == null) {
            return BackendServer.reply("false", "Session expired");
        }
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

    /** Each game's jodi on the day "app_date" (dd-MM-yyyy); "" while not declared. */
    private JsonObject results(JsonObject body) {
        String day;
        try {
            day = LocalDate.parse(BackendServer.text(body, "app_date"), DAY).format(DAY);
        } catch (DateTimeParseException e) {
            return BackendServer.reply("false", "Invalid date");
        }
        JsonArray list = new JsonArray();
        for (Game game : games.values()) {
            JsonObject entry = new JsonObject();
            entry.addProperty("game_name", game.name);
            entry.addProperty("open_result", game.results.getOrDefault(day, ""));
            entry.addProperty("close_result", "");
            list.add(entry);
        }
        JsonObject reply = BackendServer.reply("true", "OK");
        reply.add("result", list);
        return reply;
    }
}
