/*
 * Routes results back to screens by an integer code, and target is cast to the type that code
 * expects: an ActionTarget for 14 and an AddPointActivity for 16. For 16 it splits a UPI app's
 * reply into a JSONObject, then either submits points or shows a failure alert.
 */
package actions;

import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.dp777.dp777app.point.activity.AddPointActivity;

import com.dp777.dp777app.utils.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A result receiver by code: 14 closes the alert it was given; 16 is the add-points screen's
 * activity-result callback.
 */
public final class DialogAction implements ResultCallback, ActivityResultCallback<ActivityResult> {
    public final int code;
    public final Object target;

    public DialogAction(int code, Object target) {
        this.code = code;
        this.target = target;
    }

    @Override
    public void onResult(String result) {
        // Any other code ignores the result.
        if (code == 14) {
            ((ActionTarget) target).perform();
        }
    }

    /**
     * Code 16: a UPI app's answer ("txnId=..&responseCode=..&Status=..&txnRef=.."). On SUCCESS
     * the points are asked for under the payment's reference; otherwise the failure is shown.
     */
    @Override
    public void onActivityResult(ActivityResult result) {
        AddPointActivity activity = (AddPointActivity) target;
        // Re-enabled before parsing, so the chip works again whatever the outcome.
        activity.chip1.setEnabled(true);
        // Putting a UPI URI prefix in front lets Uri split the reply as a query string. For
        // example "txnId=9&Status=SUCCESS&txnRef=R1" yields the fields Status=SUCCESS and
        // txnRef=R1. With no data the query is empty, Status reads as "", and the failure alert
        // shows.
        Uri answer = Uri.parse("upi://pay?" + (result.getData() == null ? "" : result.getData().getStringExtra("response")));
        JSONObject fields = new JSONObject();
        try {
            for (String name : answer.getQueryParameterNames()) {
                fields.put(name, answer.getQueryParameter(name));
            }
        } catch (JSONException e) {
            // Rethrown unchecked because onActivityResult can't declare a checked exception.
            throw new RuntimeException(e);
        }
        // The comparison ignores case, so "success" also counts. The whole fields object is passed
        // along with the reference.
        if ("SUCCESS".equalsIgnoreCase(fields.optString("Status"))) {
            activity.submitPoints(activity.selectedAmount, fields.optString("txnRef"), fields);
        } else {
            new ActionTarget("Transaction failed", "false").show(activity);
        }
    }
}
