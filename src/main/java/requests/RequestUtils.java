package requests;

import com.google.gson.JsonObject;

/** Helpers that build the backend's requests. */
public final class RequestUtils {
    private RequestUtils() {
    }

    /** The current time divided by {@code divisor}: seconds for 1000. It is signed and sent. */
    public static String timestamp(long divisor) {
        return String.valueOf(System.currentTimeMillis() / divisor);
    }

    /** A new request body holding one property. */
    public static JsonObject paramsOf(String key, String value) {
        JsonObject params = new JsonObject();
        params.addProperty(key, value);
        return params;
    }
}
