/*
 * Handles the server reply that carries the app key. On a successful response with a body, it
 * reads the app_key field, decodes it, stores it with the app version in preferences, then moves
 * the splash screen on. Decoding keeps the first 15 characters and shifts each later one. A failed
 * call or unreadable JSON leaves the splash screen where it is.
 */
package ui.handlers;

import com.dp777.dp777app.SplashLayout;

import org.json.JSONException;
import org.json.JSONObject;

import prefs.PrefsHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.gson.JsonObject;

public final class AppKeyCallback implements Callback {
    public final SplashLayout layout;

    public AppKeyCallback(SplashLayout splashLayout) {
        super();
        this.layout = splashLayout;
    }

    public void decodeAppKey(String appKey) {
        // The first 15 characters are copied unchanged, so appKey must be at least 15 long or
        // charAt throws.
        char prefixLength = 15;
        StringBuilder decoded = new StringBuilder();
        StringBuilder prefix = new StringBuilder();
        int index;
        for(index = 0; index < prefixLength; ++index) {
            prefix.append(((char)appKey.charAt(index)));
        }

        while(true) {
            int length = appKey.length();
            if(index >= length) {
                break;
            }

            char current = appKey.charAt(index);
            // shift back by 3; when that leaves A-Z and a-z, shift forward by 23 instead
            if(current - 3 > 122 || current - 3 > 90 && current - 3 < 97 || current - 3 < 65) {
                decoded.append(((char)(current + 0x17)));
            }
            else {
                decoded.append(((char)(current - 3)));
            }

            ++index;
        }

        String key = prefix.toString() + decoded.toString();
        SplashLayout splashLayout = this.layout;
        PrefsHelper.putString(splashLayout, "appKey", key);
        PrefsHelper.putString(splashLayout, "updateFlag", splashLayout.appVersion);
    }

    @Override
    public void onFailure(Call call, Throwable throwable) {
    }

    @Override
    public void onResponse(Call call, Response response) {
        SplashLayout splashLayout = this.layout;
        if(response.isSuccessful() && response.body() != null) {
            try {
                // The Gson body is turned into text and parsed again as an org.json object so
                // getString can be used.
                JSONObject json = new JSONObject(((JsonObject)response.body()).toString());
                // A missing app_key throws JSONException, which is caught below, so the splash
                // screen does not navigate.
                new AppKeyCallback(splashLayout).decodeAppKey(json.getString("app_key"));
                SplashLayout.navigateNext(splashLayout);
            }
            catch(JSONException e) {
            }
        }
    }
}
