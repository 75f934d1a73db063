/*
 * Part of the backend stand-in (see BackendServer): the Starline requests. It holds the day's
 * Starline games (open or closed, with the results declared), the rates and the bids placed.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class StarlineEndpoints {
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd-MM-yyyy");

    /** One game of the day: it takes bids until it closes, and then its result is declared. */
    private static final class Game {
        final String id;
        final String name;
        final String openTime;
        final boolean open;

        Game(String id, String name, String openTime, boolean open) {
            this.id = id;
            this.name = name;
            this.openTime = openTime;
            this.open = open;
        }
    }

    private final Map<String, Game> games = new LinkedHashMap<>();
    /** The results by day (dd-MM-yyyy), then by game id: "pana-digit". */
    private final Map<String, Map<String, String>> results = new HashMap<>();
    /** The Starline rates: points bid and points won. */
    private final Map<String, String[]> rates = new LinkedHashMap<>();
    /** The bids placed, by user, oldest first. */
    private final Map<Accounts.User, List<JsonObject>> bids = new HashMap<>();
    private final String minBid = "10";
    private final String maxBid = "10000";

    private StarlineEndpoints() {
        String[] times = {"10:00 AM", "11:00 AM", "12:00 PM", "01:00 PM", "02:00 PM", "03:00 PM"};
        String[] panas = {"128", "550", "345", "679", "144", "238"};
        String today = LocalDate.now().format(DAY);
        String yesterday = LocalDate.now().minusDays(1).format(DAY);
        results.put(today, new HashMap<>());
        results.put(yesterday, new HashMap<>());
        for (int i = 0; i < times.length; i++) {
            // The first two games of the day have closed and have their results.
            Game game = new Game(String.valueOf(i + 1), "Star " + times[i], times[i], i >= 2);
            games.put(game.id, game);
            if (!game.open) {
                results.get(today).put(game.id, result(panas[i]));
            }
            results.get(yesterday).put(game.id, result(panas[times.length - 1 - i]));
        }
        rates.put("single_digit", new String[] {"10", "100"});
        rates.put("single_pana", new String[] {"10", "1600"});
        rates.put("double_pana", new String[] {"10", "3200"});
        rates.put("tripple_pana", new String[] {"10", "10000"});
    }

    /** A pana's result: the pana, a dash and the last digit of its digits' sum. */
    private static String result(String pana) {
        return pana + "-" + pana.chars().map(c -> c - '0').sum() % 10;
    }

    static void register(BackendServer server) {
        StarlineEndpoints starline = new StarlineEndpoints();
        server.on("starline_games", body -> starline.games());
        server.on("starline_details", body -> starline.rates());
        server.on("starline_game_details", body -> starline.gameStatus(body));
        server.on("starline_game_info", body -> starline.gameInfo(body));
        server.on("starline_place_bids", body -> starline.placeBids(server.accounts, body));
        server.on("starline_bid_history", body -> starline.bidHistory(server.accounts.byToken(body), body));
        server.on("starline_results", body -> starline.results(body));
    }

    private JsonObject games() {
        Map<String, String> today = results.get(LocalDate.now().format(DAY));
        JsonArray list = new JsonArray();
        for (Game game : games.values()) {
            JsonObject item = new JsonObject();
            item.addProperty("game_id", game.id);
            item.addProperty("game_name", game.name);
            item.addProperty("open_time", game.openTime);
            item.addProperty("open_result", today == null ? "" : today.getOrDefault(game.id, ""));
            item.addProperty("msg", game.open ? "Betting is running" : "Betting is closed for today");
            item.addProperty("msg_status", game.open ? "1" : "2");
            list.add(item);
        }
        JsonObject reply = BackendServer.reply("true", "OK");
        reply.add("result", list);
        return reply;
    }

    private JsonObject rates() {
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

    /** Status "1" while the game takes bids, "2" once it has closed. */
    private JsonObject gameStatus(JsonObject body) {
        Game game = games.get(BackendServer.text(body, "game_id"));
        if (game == null) {
            return BackendServer.reply("false", "Unknown game");
        }
        return game.open ? BackendServer.reply("1", "Betting is running") : BackendServer.reply("2", "Betting is closed for today");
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

    /**
     * Records the bids of one game and takes their total from the wallet; refused when the game
     * has closed or the total is above the wallet.
     */
    private JsonObject placeBids(Accounts accounts, JsonObject body) {
        Accounts.User user = accounts.byToken(body);
        if (user == null) {
            return BackendServer.reply("false", "Session expired");
        }
        Game game = games.get(BackendServer.text(body, "game_id"));
        if (game == null || !game.open) {
            return BackendServer.reply("false", "Betting is closed for this game");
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
            JsonObject record = new JsonObject();
            record.addProperty("game_name", game.name);
            record.addProperty("game_type", BackendServer.text(bid, "pana"));
            record.addProperty("digits", BackendServer.text(bid, "digit"));
            record.addProperty("points", BackendServer.text(bid, "points"));
            record.addProperty("session", BackendServer.text(bid, "session"));
            record.addProperty("bid_date", date);
            history.add(record);
        }
        accounts.move(user, -total, "Starline bids on " + game.name);
        JsonObject reply = BackendServer.reply("true", "Your bids have been placed");
        reply.addProperty("wallet_amt", String.valueOf(user.wallet));
        return reply;
    }

    /** The user's bids, newest first: {@code end} of them from position {@code start}. */
    private JsonObject bidHistory(Accounts.User user, JsonObject body) {
        if (user == null) {
            return BackendServer.reply("false", "Session expired");
        }
        List<JsonObject> history = bids.getOrDefault(user, new ArrayList<>());
        int start = Integer.parseInt(BackendServer.text(body, "start"));
        int count = Integer.parseInt(BackendServer.text(body, "end"));
        JsonArray list = new JsonArray();
        for (int i = history.size() - 1 - start; i >= 0 && list.size() < count; i--) {
            list.add(history.get(i));
        }
        JsonObject reply = BackendServer.reply("true", "OK");
        reply.add("bid_data", list);
        return reply;
    }

    /** Every game's result on the day app_date (dd-MM-yyyy); "" where none was declared. */
    private JsonObject results(JsonObject body) {
        Map<String, String> day = results.getOrDefault(BackendServer.text(body, "app_date"), new HashMap<>());
        JsonArray list = new JsonArray();
        for (Game game : games.values()) {
            JsonObject item = new JsonObject();
            item.addProperty("game_name", game.name);
            item.addProperty("result", day.getOrDefault(game.id, ""));
            list.add(item);
        }
        JsonObject reply = BackendServer.reply("true", "OK");
        reply.add("result", list);
        return reply;
    }
}
