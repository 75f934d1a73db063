/*
 * Part of the backend stand-in (see BackendServer): the Jackpot requests. It holds the jackpot
 * games (open time, the jodi declared each day, open or closed with a message) and the bids placed.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.LinkedHashMap;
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
    private final BidBook book = new BidBook();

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
        server.on("jackpot_game_info", body -> jackpot.book.gameInfo(jackpot.games, body, "Unknown game"));
        server.on("jackpot_submit", body -> server.accounts.forUser(body, user -> jackpot.submit(server.accounts, user, body)));
        server.on("jackpot_bid_history", body -> server.accounts.forUser(body, user -> jackpot.book.history(user, body)));
        server.on("jackpot_result", body -> BidBook.results(body, jackpot::results));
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
        return BackendServer.result(list);
    }

    /** "2" with the game's message once it has closed. */
    private JsonObject gameStatus(JsonObject body) {
        Game game = games.get(BackendServer.text(body, "game_id"));
        if (game == null) {
            return BackendServer.reply("false", "Unknown game");
        }
        return BackendServer.reply(game.open ? "true" : "2", game.msg);
    }

    /** Records the bids while the game is open; a closed one refuses them with its message. */
    private JsonObject submit(Accounts accounts, Accounts.User user, JsonObject body) {
        Game game = games.get(BackendServer.text(body, "game_id"));
        if (game == null || !game.open) {
            return BackendServer.reply("false", game == null ? "Unknown game" : game.msg);
        }
        return book.place(accounts, user, body, BidBook.historyRows(game.name), "Jackpot bid: " + game.name, "Bids placed successfully");
    }

    /** Each game's jodi on {@code day}; "" while not declared. */
    private JsonArray results(String day) {
        JsonArray list = new JsonArray();
        for (Game game : games.values()) {
            JsonObject entry = new JsonObject();
            entry.addProperty("game_name", game.name);
            entry.addProperty("open_result", game.results.getOrDefault(day, ""));
            entry.addProperty("close_result", "");
            list.add(entry);
        }
        return list;
    }
}
