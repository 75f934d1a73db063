/*
 * Builds a new Retrofit for the payment gateway on every call to get. It points at baseUrl,
 * converts with Gson, and posts callbacks to the main looper so they can update views directly.
 */
package app.api;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The payment gateways' Retrofit; their address is the "gateway.url" setting. Replies are
 * delivered on the main thread, as Retrofit does on a device.
 */
public final class RetrofitClient {
    /**
     * Private, so the class is only used through its static methods.
     */
    private RetrofitClient() {
    }

    public static String baseUrl() {
        // The system property, when set, replaces the built-in default address.
        return System.getProperty("gateway.url", "http://127.0.0.1:8081/");
    }

    public static Retrofit get() {
        return new Retrofit.Builder()
                .baseUrl(baseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }
}
