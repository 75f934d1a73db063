/*
 * Turns MainActivity's signed API replies into stored preferences and screen state. Contact
 * numbers are saved to preferences. The wallet amount is saved and then shown in the activity's
 * view, and support questions are parsed into the activity's supportList. Reply.failed checks each
 * reply first. A JSONException at any key stops that mode's handling at that point and keeps
 * whatever was already written.
 */
package com.dp777.dp777app.dashbord;

import com.google.gson.JsonObject;
import org.json.JSONException;
import org.json.JSONObject;

import prefs.PrefsHelper;

import support.SupportItem;

import app.dispatch.Reply;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;


/**
 * Handles MainActivity's requests: mode 0 is contact info, 1 is wallet balance, and any other
 * value is support data. Each body is read as JsonObject and reparsed as JSON.
 */
public  final class ApiCallback implements Callback {
    /**
     * MainActivity passes 0 for the contact request and 2 for support data from onCreate, and 1
     * for the wallet request from onResume.
     */
    public final int mode;
    public final MainActivity activity;

    @Override
    public final void onFailure(Call call, Throwable t) {
    }

    @Override
    public final void onResponse(Call call, Response response) {
        // When Reply.failed returns true for this call and response, none of the mode handling
        // below runs.
        if (Reply.failed(this, call, response)) {
            return;
        }
        switch (mode){
            case 0:
                try {
                    // Each key is read from a fresh parse of the body, and the writes happen one
                    // by one. If whatsapp_no1 is missing, mobile_no has already been saved while
                    // the two WhatsApp numbers keep their old values.
                    PrefsHelper.putString(activity, "adminmobile", new JSONObject(((JsonObject) response.body()).toString()).getString("mobile_no"));
                    PrefsHelper.putString(activity, "whatsapp_no1", new JSONObject(((JsonObject) response.body()).toString()).getString("whatsapp_no1"));
                    PrefsHelper.putString(activity, "whatsapp_no2", new JSONObject(((JsonObject) response.body()).toString()).getString("whatsapp_no2"));
                } catch (JSONException e) {
                    // A reply that is not such JSON is skipped.
                    e.printStackTrace();
                }
                break;
            case 1:
                try {
                    JSONObject object = new JSONObject(((JsonObject) response.body()).toString());
                    // The saved wallet_amt is only replaced when status is the string "true". The
                    // view is set from the stored value either way, so a reply with another status
                    // keeps showing the last saved amount.
                    if (object.getString("status").equals("true")) {
                        PrefsHelper.putString(activity, "wallet_amt", object.getString("wallet_amt"));
                    }
                    activity.walletAmountView.setText(PrefsHelper.getPref(activity, "wallet_amt"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                try {
                    JSONObject jsonObject = new JSONObject(((JsonObject) response.body()).toString());
                    // A status other than "true" leaves the list untouched. On "true" the list is
                    // cleared first, so a repeat reply does not duplicate items. If the entry at
                    // index 3 lacks a key, items 0 to 2 stay in the list and the rest are skipped.
                    if (jsonObject.getString("status").equals("true")) {
                        activity.supportList.clear();
                        // The raw array is kept on the activity beside the parsed items.
                        activity.supportData = jsonObject.getJSONArray("support_data");
                        for (int i = 0; i < activity.supportData.length(); i++) {
                            JSONObject jsonObject2 = activity.supportData.getJSONObject(i);
                            SupportItem supportItem = new SupportItem();
                            supportItem.quesId = jsonObject2.getString("ques_id");
                            supportItem.quesTitle = jsonObject2.getString("ques_title");
                            supportItem.quesAns = jsonObject2.getString("ques_ans");
                            supportItem.insertDate = jsonObject2.getString("insert_date");
                            activity.supportList.add(supportItem);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }


    }

    public ApiCallback(MainActivity mainActivity, int i) {
        this.mode=i;
        this.activity=mainActivity;
    }

    private void onWalletFailure(Call call, Throwable t) {

    }

    private void onSupportFailure(Call call, Throwable t) {
    }

    private void onContactFailure(Call call, Throwable t) {
    }
}
