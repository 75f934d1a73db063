package network;

import android.content.Context;

import app.network.ApiService;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** The backend's Retrofit client; its address is the "backend.url" setting. */
public class ApiClient {
    private static ApiClient instance;
    private static String instanceUrl;

    public final ApiService api;

    private ApiClient(String baseUrl) {
        api = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiService.class);
    }

    public static synchronized ApiClient getInstance(Context context) {
        String baseUrl = System.getProperty("backend.url", "http://127.0.0.1:8080/");
        if (instance == null || !baseUrl.equals(instanceUrl)) {
            instance = new ApiClient(baseUrl);
            instanceUrl = baseUrl;
        }
        return instance;
    }
}
