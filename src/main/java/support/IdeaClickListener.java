/*
 * Handles the idea form's two buttons, picked by code. Submit checks the trimmed idea and sends it
 * as a signed request. The reply goes to TicketsCallback code 2.
 */
package support;

import android.view.View;

import com.dp777.dp777app.R;
import com.dp777.dp777app.apppages.SublitIdeaActivity;
import com.dp777.dp777app.utils.RequestSigner;
import com.google.gson.JsonObject;

import network.ApiClient;

import prefs.PrefsHelper;

import requests.RequestUtils;

/** The idea form's buttons: 0 submit the idea, an empty one refused on the field; 1 back. */
public final class IdeaClickListener implements View.OnClickListener {
    public final SublitIdeaActivity activity;
    public final int code;

    public IdeaClickListener(SublitIdeaActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onClick(View view) {
        // Only code 1 goes back. Every other code submits.
        if (code == 1) {
            activity.onBackPressed();
            return;
        }
        String idea = activity.ideaInput.getText().toString().trim();
        // An empty or spaces-only idea gets a field error and no request is sent.
        if (idea.isEmpty()) {
            activity.ideaInput.setError(activity.getString(R.string.info_error_enter_idea));
            return;
        }
        JsonObject requestParams = RequestUtils.paramsOf("env_type", "Prod");
        requestParams.addProperty("app_key", PrefsHelper.getPrefs(activity).getString("appKey", ""));
        requestParams.addProperty("unique_token", PrefsHelper.getPrefs(activity).getString("uniqueToken", ""));
        // The idea is added before signing, so it is covered by the signature computed from the
        // body's text.
        requestParams.addProperty("idea", idea);
        String timestamp = RequestUtils.timestamp(1000L);
        String signature = RequestSigner.sign(timestamp, requestParams.toString());
        ApiClient.getInstance(activity).api.submitIdea(timestamp, signature, requestParams)
                .enqueue(new TicketsCallback(activity, 2));
    }
}
