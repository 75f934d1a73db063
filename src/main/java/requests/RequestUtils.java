/*
 * Static helpers with no state. Some build signed request bodies and timestamps. Others read and
 * parse text views. Others build bids and slips, and some join strings.
 */
package requests;

import android.content.SharedPreferences;
import android.widget.TextView;

import com.dp777.dp777app.mainproject.GameBid;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** Helpers that build the backend's requests and the bids of the play screens. */
public final class RequestUtils {
    private RequestUtils() {
    }

    /** The current time divided by {@code divisor}: seconds for 1000. It is signed and sent. */
    public static String timestamp(long divisor) {
        // Integer division truncates. 12345678 ms divided by 1000 gives "12345".
        return String.valueOf(System.currentTimeMillis() / divisor);
    }

    /** A new request body holding one property. */
    public static JsonObject paramsOf(String key, String value) {
        // The caller adds the remaining properties in order, because the signature is computed
        // over the body's text.
        JsonObject params = new JsonObject();
        params.addProperty(key, value);
        return params;
    }

    /** Whether the view's trimmed text equals {@code value}. */
    public static boolean textEquals(TextView view, String value) {
        // Trims only the view's text, so value must already be trimmed to match.
        return view.getText().toString().trim().equals(value);
    }

    public static int textLength(TextView view) {
        // Counts untrimmed text, unlike textEquals and inputValue, so spaces count.
        return view.getText().toString().length();
    }

    /** The view's trimmed text as an int; throws NumberFormatException when it is not one. */
    public static int inputValue(TextView view) {
        // An empty or non-numeric field throws here, so callers check the text first.
        return Integer.parseInt(view.getText().toString().trim());
    }

    /** Adds the typed points to a bid that already holds {@code existing} points. */
    public static void addPoints(TextView pointsInput, int existing, GameBid bid) {
        // The typed value is added to existing: 20 and "30" give "50". The sum is stored as text.
        bid.setPoint(String.valueOf(existing + inputValue(pointsInput)));
    }

    public static void setPoints(TextView pointsInput, GameBid bid) {
        // Stores the trimmed text unchecked. totalPoints later parses it.
        bid.setPoint(pointsInput.getText().toString().trim());
    }

    public static GameBid newBid(String digit) {
        GameBid bid = new GameBid();
        bid.setDigit(digit);
        return bid;
    }

    /** The slip's total: the sum of its bids' points. */
    public static int totalPoints(List<?> bids) {
        // Every bid's point must parse as an int. Points "10" and "25" give 35, and an empty list
        // gives 0.
        int total = 0;
        for (Object bid : bids) {
            total += Integer.parseInt(((GameBid) bid).getPoint());
        }
        return total;
    }

    /** Names the bid's game and session, then adds {@code item} to the slip. */
    public static void addBid(GameBid bid, String gameName, String session, ArrayList list, GameBid item) {
        // The raw list takes any object, and nothing checks that item is a GameBid.
        bid.setGamename(gameName);
        bid.setSession(session);
        list.add(item);
    }

    public static void appendPref(SharedPreferences prefs, String key, String def, StringBuilder builder, String suffix) {
        // Appends the stored value, or def when the key is unset, and then the suffix.
        builder.append(prefs.getString(key, def));
        builder.append(suffix);
    }

    /** Appends the stored value to the message and shows it as the view's error. */
    public static void appendPrefAndSetError(SharedPreferences prefs, String key, String def, StringBuilder builder, TextView view) {
        // The error is the whole builder, including anything appended before this call.
        builder.append(prefs.getString(key, def));
        view.setError(builder.toString());
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    public static String concat(StringBuilder builder, String first, String second) {
        // Returns everything the builder holds. A builder holding "a" with "b" and "c" gives
        // "abc".
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }
}
