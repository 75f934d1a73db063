package payment;

import android.app.Dialog;
import android.content.Context;

import app.dispatch.LoadingDialog;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * By code: 2 the jackpot bid-history dialog ({@link #open}); the Retrofit callbacks 5 MPIN
 * change (screen, progress, new MPIN), 8 points added (screen, progress, payment) and 9 the
 * payment order (screen, amount, progress).
 */
public class PaymentCallback implements Callback<JsonObject> {
    public final int code;
    public final Object screen;
    public final Object first;
    public final Object second;
    /** The dialog that code 2 shows. */
    public Dialog dialog;

    public PaymentCallback(int code) {
        this(null, null, null, code);
    }

    public PaymentCallback(Object screen, Object first, Object second, int code) {
        this.code = code;
        this.screen = screen;
        this.first = first;
        this.second = second;
    }

    /** Code 2: shows the dialog. */
    public void open(Context context) {
    }

    private LoadingDialog progress() {
        return (LoadingDialog) (first instanceof LoadingDialog ? first : second);
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        progress().dismiss();
        switch (code) {
            case 5: // MPIN changed (MpinSetupFragment)
                break;
            case 8: // Points added (AddPointActivity)
                break;
            case 9: // Payment order (AddPointActivity)
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        progress().dismiss();
    }
}
