package app.dispatch;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The Retrofit callback of several screens, by code: 1 Starline games, 14 help items, 18
 * jackpot results, 20 the token refresh after a 401 (extra: the MPIN to retry), 21 bank changes.
 * The extra is the screen's progress dialog unless said otherwise.
 */
public class HistoryCallback implements Callback<JsonObject> {
    public final Object screen;
    public final int code;
    public final Object extra;

    public HistoryCallback(Object screen, int code, Object extra) {
        this.screen = screen;
        this.code = code;
        this.extra = extra;
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        switch (code) {
            case 1: // Starline games (StarLineActivity)
                break;
            case 14: // Help items (HowtoPlyActivity)
                break;
            case 18: // Jackpot results (KingJackporResultActivity)
                break;
            case 20: // Token refresh (LoginWithMpinActivity)
                break;
            case 21: // Bank changes (BankChangesHistoryActiviy)
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        if (extra instanceof LoadingDialog) {
            ((LoadingDialog) extra).dismiss();
        }
    }
}
