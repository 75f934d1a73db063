/*
 * Part of the backend stand-in (see BackendServer): the sign-in requests. It issues OTPs (and
 * returns them in the reply, as the app reads them), registers users, checks and changes their
 * MPINs and renews access tokens. The MPIN login answers HTTP 401 when the access token sent is
 * not the user's current one.
 */
package backend;

import static backend.BackendServer.reply;
import static backend.BackendServer.text;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

final class AuthEndpoints {
    private final Accounts accounts;
    /** The last OTP issued to each mobile number, until it is used. */
    private final Map<String, String> otps = new HashMap<>();
    private final Random random = new Random();

    private AuthEndpoints(Accounts accounts) {
        this.accounts = accounts;
    }

    static void register(BackendServer server) {
        AuthEndpoints auth = new AuthEndpoints(server.accounts);
        server.on("login_otp", body -> auth.accounts.byMobile(text(body, "mobile")) != null
                ? reply("true", "Registered number") : reply("false", "New number"));
        server.on("recovery_otp", body -> auth.accounts.byMobile(text(body, "mobile")) != null
                ? auth.sendOtp(body) : reply("false", "This number is not registered"));
        server.on("register_otp", body -> auth.accounts.byMobile(text(body, "mobile")) == null
                ? auth.sendOtp(body) : reply("false", "This number is already registered"));
        server.on("resend_otp", auth::sendOtp);
        server.on("register", auth::register);
        server.on("reset_mpin", auth::resetMpin);
        server.on("verify_mpin", auth::verifyMpin);
        server.on("refresh_token", auth::refreshToken);
        server.on("change_security_pin", auth::changeMpin);
    }

    /** Issues a new OTP to the body's mobile, other than the earlier one that it replaces. */
    private JsonObject sendOtp(JsonObject body) {
        String otp;
        do {
            otp = String.format("%04d", random.nextInt(10000));
        } while (otp.equals(otps.get(text(body, "mobile"))));
        otps.put(text(body, "mobile"), otp);
        JsonObject reply = reply("true", "OTP sent");
        reply.addProperty("otp", otp);
        return reply;
    }

    /** Whether the body's OTP is the last one issued to its mobile; a matching OTP is used up. */
    private boolean useOtp(JsonObject body) {
        return otps.remove(text(body, "mobile"), text(body, "otp"));
    }

    private JsonObject register(JsonObject body) {
        if (!useOtp(body)) {
            return reply("false", "Wrong OTP");
        }
        return session(accounts.register(text(body, "mobile"), text(body, "user_name"), text(body, "mpin")), "Registered");
    }

    private JsonObject resetMpin(JsonObject body) {
        Accounts.User user = accounts.byMobile(text(body, "mobile"));
        if (user == null || !useOtp(body)) {
            return reply("false", "Wrong OTP");
        }
        user.mpin = text(body, "mpin");
        accounts.newSession(user);
        return session(user, "MPIN reset");
    }

    private static JsonObject session(Accounts.User user, String msg) {
        JsonObject reply = reply("true", msg);
        Accounts.putSession(reply, user);
        return reply;
    }

    private JsonObject verifyMpin(JsonObject body) {
        Accounts.User user = accounts.byToken(body);
        if (user == null) {
            return reply("false", "Session not found");
        }
        if (!text(body, "token").equals(user.token)) {
            JsonObject reply = reply("false", "Access token expired");
            reply.addProperty(BackendServer.HTTP_CODE, 401);
            return reply;
        }
        return text(body, "mpin").equals(user.mpin) ? reply("true", "Welcome") : reply("false", "Wrong MPIN");
    }

    private JsonObject refreshToken(JsonObject body) {
        Accounts.User user = accounts.byRefreshToken(text(body, "refresh_token"));
        if (user == null) {
            return reply("false", "Invalid refresh token");
        }
        user.token = UUID.randomUUID().toString();
        JsonObject reply = reply("true", "Token renewed");
        reply.addProperty("token", user.token);
        reply.addProperty("refresh_token", user.refreshToken);
        return reply;
    }

    private JsonObject changeMpin(JsonObject body) {
        Accounts.User user = accounts.byMobile(text(body, "mobile"));
        if (user == null || !user.mpin.equals(text(body, "old_security_pin"))) {
            return reply("false", "The old MPIN is wrong");
        }
        user.mpin = text(body, "security_pin");
        return reply("true", "MPIN changed");
    }
}
