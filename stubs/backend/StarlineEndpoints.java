/*
 * Part of the backend stand-in (see BackendServer): the Starline requests. It holds the day's
 * Starline games (open or closed, with the results declared), the rates and the bids placed.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.LinkedHashMap;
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
    private final BidBook book = new BidBook();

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
        server.on("starline_details", body -> HomeEndpoints.rates(starline.rates));
        server.on("starline_game_details", body -> starline.gameStatus(body));
        server.on("starline_game_info", body -> starline.book.gameInfo(starline.games, body, "Unknown game"));
        server.on("starline_place_bids", body -> server.accounts.forUser(body, user -> starline.placeBids(server.accounts, user, body)));
        server.on("starline_bid_history", body -> server.accounts.forUser(body, user -> starline.book.history(user, body)));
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
        return BackendServer.result(list);
    }

    /** Status "1" while the game takes bids, "2" once it has closed. */
    private JsonObject gameStatus(JsonObject body) {
        Game game = games.get(BackendServer.text(body, "game_id"));
        if (game == null) {
            return BackendServer.reply("false", "Unknown game");
        }
        return game.open ? BackendServer.reply("1", "Betting is running") : BackendServer.reply("2", "Betting is closed for today");
    }

    /** Records the bids of one game placed while it takes bids; refused once it has closed. */
    private JsonObject placeBids(Accounts accounts, Accounts.User user, JsonObject body) {
        Game game = games.get(BackendServer.text(body, "game_id"));
        if (game == null || !game.open) {
            return BackendServer.reply("false", "Betting is closed for this game");
        }
        return book.place(accounts, user, body, BidBook.historyRows(game.name), "Starline bids on " + game.name, "Your bids have been placed");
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
        return BackendServer.result(list);
    }
}
