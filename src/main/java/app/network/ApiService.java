package app.network;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/** The backend's endpoints: each takes the timestamp and its signature as headers and a JSON body. */
public interface ApiService {
    @POST("app_key")
    Call<JsonObject> getAppKey(@Header("ts") String ts, @Header("sig") String sig, @Body JsonObject body);
}
