package callbacks;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The Retrofit callback by code: 10 the contact-us details, 26 the withdraw screen's bank details. */
public final class ResponseCallback implements Callback<JsonObject> {
    public final int code;
    public final Object screen;

    public ResponseCallback(int code, Object screen) {
        this.code = code;
        this.screen = screen;
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        switch (code) {
            case 10: // Contact us (ContactUsActivity)
                break;
            case 26: // Bank details (WithdrawFundActivity)
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
    }
}
