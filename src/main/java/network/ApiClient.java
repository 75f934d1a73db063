/*
 * Keeps one shared Retrofit service. It is rebuilt only when the backend address changes or the
 * main Looper is a different object.
 */
package network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.network.ApiService;

import com.google.gson.GsonBuilder;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** The backend's Retrofit client; its address is the "backend.url" setting. */
public class ApiClient {
    /**
     * These three fields are read and written only inside the synchronized getInstance.
     */
    private static ApiClient instance;
    private static String instanceUrl;
    private static Looper instanceLooper;

    public final ApiService api;

    private ApiClient(String baseUrl) {
        api = new Retrofit.Builder()
                .baseUrl(baseUrl)
                // Null values are sent, as the body was signed with them.
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().serializeNulls().create()))
                // Replies are handled on the main thread, where the callbacks update the views.
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build()
                .create(ApiService.class);
    }

    public static synchronized ApiClient getInstance(Context context) {
        // Read on every call, so changing the property switches later calls to the new address. A
        // local address is the default when the property is unset.
        String baseUrl = System.getProperty("backend.url", "http://127.0.0.1:8080/");
        // A new Looper object also forces a rebuild, so the callback executor always posts to the
        // current main thread.
        if (instance == null || !baseUrl.equals(instanceUrl) || instanceLooper != Looper.getMainLooper()) {
            instance = new ApiClient(baseUrl);
            instanceUrl = baseUrl;
            instanceLooper = Looper.getMainLooper();
        }
        return instance;
    }
}
