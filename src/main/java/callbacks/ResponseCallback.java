/*
 * Copies fields from two kinds of reply into the screen chosen by the code given at construction.
 * It shows no progress dialog and closes none.
 */
package callbacks;

import app.dispatch.Reply;

import com.dp777.dp777app.ContactUsActivity;
import com.dp777.dp777app.point.activity.WithdrawFundActivity;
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
        // The code decides how screen is cast, so a code paired with another activity type throws
        // ClassCastException.
        switch (code) {
            case 10: { // Contact us (ContactUsActivity)
                ContactUsActivity contact = (ContactUsActivity) screen;
                // The fields change only when the status is "true"; a missing body, bad JSON or a
                // false status leaves the previous values.
                Reply.read(response.body(), (result, ok) -> {
                    if (ok) {
                        // getString throws on a missing key. If email is missing, for example,
                        // whatsapp is already set while email and phone keep their old values.
                        contact.contactWhatsapp = result.getString("whatsapp_no");
                        contact.contactEmail = result.getString("email");
                        contact.contactPhone = result.getString("mobile_no");
                    }
                });
                break;
            }
            case 26: { // Bank details (WithdrawFundActivity): "1" marks that the details are present
                WithdrawFundActivity withdraw = (WithdrawFundActivity) screen;
                Reply.read(response.body(), (result, ok) -> {
                    if (ok) {
                        // Only the fact of success is recorded; no value from the reply is read.
                        withdraw.bankName = "1";
                        withdraw.accountNumber = "1";
                    }
                });
                break;
            }
            default:
                break;
        }
    }

    /**
     * A failure changes nothing, and the screen keeps what it had.
     */
    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
    }
}
