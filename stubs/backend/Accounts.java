/*
 * Part of the backend stand-in (see BackendServer): the users, their sessions and wallets.
 */
package backend;

import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;

public final class Accounts {
    /** One registered user with the session tokens issued to them and their wallet. */
    public static final class User {
        public final String mobile;
        public String name;
        public String mpin;
        public String uniqueToken;
        public String token;
        public String refreshToken;
        public long wallet;
        /** Every wallet movement, newest last. */
        public final List<JsonObject> passbook = new ArrayList<>();

        User(String mobile, String name, String mpin) {
            this.mobile = mobile;
            this.name = name;
            this.mpin = mpin;
        }
    }

    private final Map<String, User> byMobile = new LinkedHashMap<>();

    public User byMobile(String mobile) {
        return byMobile.get(mobile);
    }

    /** The user whose session the request's unique_token names, or null. */
    public User byToken(JsonObject body) {
        String token = BackendServer.text(body, "unique_token");
        for (User user : byMobile.values()) {
            if (token.equals(user.uniqueToken)) {
                return user;
            }
        }
        return null;
    }

    /** Answers for the user whose session the request names, or that the session has expired. */
    public JsonObject forUser(JsonObject body, Function<User, JsonObject> answer) {
        User user = byToken(body);
        return user == null ? BackendServer.reply("false", "Session expired") : answer.apply(user);
    }

    /** The user to whom {@code refreshToken} was issued, or null. */
    public User byRefreshToken(String refreshToken) {
        return byMobile.values().stream().filter(user -> refreshToken.equals(user.refreshToken)).findFirst().orElse(null);
    }

    public User register(String mobile, String name, String mpin) {
        User user = new User(mobile, name, mpin);
        byMobile.put(mobile, user);
        newSession(user);
        return user;
    }

    /** Issues a new unique token, access token and refresh token. */
    public void newSession(User user) {
        user.uniqueToken = UUID.randomUUID().toString();
        user.token = UUID.randomUUID().toString();
        user.refreshToken = UUID.randomUUID().toString();
    }

    /** Moves the wallet by {@code amount} (negative for a debit) and records it in the passbook. */
    public void move(User user, long amount, String narration) {
        user.wallet += amount;
        JsonObject entry = new JsonObject();
        entry.addProperty("amount", String.valueOf(Math.abs(amount)));
        entry.addProperty("type", amount < 0 ? "debit" : "credit");
        entry.addProperty("narration", narration);
        entry.addProperty("balance", String.valueOf(user.wallet));
        entry.addProperty("date", LocalDateTime.now().format(DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm")));
        user.passbook.add(entry);
    }

    /** The session fields that the app stores after a login. */
    public static void putSession(JsonObject reply, User user) {
        reply.addProperty("mobile", user.mobile);
        reply.addProperty("user_name", user.name);
        reply.addProperty("unique_token", user.uniqueToken);
        reply.addProperty("token", user.token);
        reply.addProperty("refresh_token", user.refreshToken);
    }
}
