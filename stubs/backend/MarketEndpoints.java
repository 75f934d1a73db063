/*
 * Part of the backend stand-in (see BackendServer): the main market requests. It holds the markets
 * (open and close times, which session takes bids, the results declared each day) and its book of
 * bids (BidBook).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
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
    private final BidBook book = new BidBook();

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
        server.on("markets", body -> market.markets(server.url()));
        server.on("market_status", body -> market.status(body));
        server.on("game_info", body -> market.book.gameInfo(market.markets, body, "Unknown market"));
        server.on("market_place_bids", body -> server.accounts.forUser(body, user -> market.placeBids(server.accounts, user, body)));
        server.on("market_results", body -> BidBook.results(body, market::results));
        server.page("chart/", market::chart);
    }

    /** Each market with its times, its state, today's result and its chart page on the stand-in at {@code url}. */
    private JsonObject markets(String url) {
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
            entry.addProperty("chart_url", url + "chart/" + market.id);
            list.add(entry);
        }
        return BackendServer.result(list);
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

    /** Records the bids as sent, with the market and the day, for a known market. */
    private JsonObject placeBids(Accounts accounts, Accounts.User user, JsonObject body) {
        Market market = markets.get(BackendServer.text(body, "game_id"));
        if (market == null) {
            return BackendServer.reply("false", "Unknown market");
        }
        return book.place(accounts, user, body, bid -> {
            JsonObject row = bid.deepCopy();
            row.addProperty("game_name", market.name);
            row.addProperty("bid_date", LocalDate.now().format(DAY));
            return row;
        }, "Bid: " + market.name, "Bids placed successfully");
    }

    /** The chart page of market {@code id}: its results by date, the latest first; null for an unknown market. */
    private String chart(String id) {
        Market market = markets.get(id);
        if (market == null) {
            return null;
        }
        StringBuilder html = new StringBuilder("<html><body><h3>" + market.name + "</h3><table>");
        market.results.keySet().stream().sorted(Comparator.comparing((String day) -> LocalDate.parse(day, DAY)).reversed())
                .forEach(day -> html.append("<tr><td>").append(day).append("</td><td>")
                        .append(String.join("</td><td>", market.results.get(day))).append("</td></tr>"));
        return html.append("</table></body></html>").toString();
    }

    /** Each market's result on {@code day}; a part not declared is "". */
    private JsonArray results(String day) {
        JsonArray list = new JsonArray();
        for (Market market : markets.values()) {
            JsonObject entry = new JsonObject();
            entry.addProperty("game_name", market.name);
            entry.addProperty("open_result", market.result(day)[0]);
            entry.addProperty("close_result", market.result(day)[1]);
            list.add(entry);
        }
        return list;
    }
}
