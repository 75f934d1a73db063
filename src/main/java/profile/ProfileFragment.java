/*
 * Shows the cached name, mobile and wallet right away, so the page is not blank. It then asks the
 * server for the profile. A reply with status "true" overwrites the three texts. Six buttons open
 * their screens by index through two parallel arrays.
 */
package profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dp777.dp777app.R;
import com.dp777.dp777app.point.BankChangesHistoryActiviy;
import com.dp777.dp777app.point.FundDepositHistory;
import com.dp777.dp777app.point.FundWithdrawHistory;
import com.dp777.dp777app.point.activity.AddBankDetailActivity;
import com.dp777.dp777app.point.activity.AddPointActivity;
import com.dp777.dp777app.point.activity.WithdrawFundActivity;
import com.dp777.dp777app.utils.RequestSigner;
import com.google.gson.JsonObject;

import network.ApiClient;

import org.json.JSONException;
import org.json.JSONObject;

import prefs.PrefsHelper;

import requests.RequestUtils;

import app.dispatch.Reply;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The user's profile: the stored name and mobile at once, then the account as the server has it. */
public class ProfileFragment extends Fragment implements Callback<JsonObject> {
    /** The profile's buttons and the points, wallet and bank screens that each opens. */
    private static final int[] BUTTONS = {R.id.profile_add_points, R.id.profile_withdraw, R.id.profile_bank_details,
            R.id.profile_deposit_history, R.id.profile_withdraw_history, R.id.profile_bank_changes};
    /**
     * Parallel to BUTTONS: index i opens SCREENS[i]. The loop runs over BUTTONS.length, so this
     * array must be at least as long.
     */
    private static final Class<?>[] SCREENS = {AddPointActivity.class, WithdrawFundActivity.class, AddBankDetailActivity.class,
            FundDepositHistory.class, FundWithdrawHistory.class, BankChangesHistoryActiviy.class};
    /**
     * Set in onCreateView and overwritten by the server's values in onResponse.
     */
    public TextView nameText, mobileText, walletText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_profile, container, false);
        nameText = view.findViewById(R.id.profile_name);
        mobileText = view.findViewById(R.id.profile_mobile);
        walletText = view.findViewById(R.id.profile_wallet);
        // Each missing key shows as "", because getPref returns "" for it.
        nameText.setText(PrefsHelper.getPref(getActivity(), "userName"));
        mobileText.setText(PrefsHelper.getPref(getActivity(), "usermobile"));
        walletText.setText(PrefsHelper.getPref(getActivity(), "wallet_amt"));
        for (int i = 0; i < BUTTONS.length; i++) {
            // Copied into a local variable because the lambda cannot capture the changing loop
            // index i.
            Class<?> screen = SCREENS[i];
            view.findViewById(BUTTONS[i]).setOnClickListener(v -> startActivity(new Intent(getActivity(), screen)));
        }
        // The same three session fields as the other signed requests. The timestamp below is in
        // seconds and is signed along with the body.
        JsonObject params = RequestUtils.paramsOf("env_type", "Prod");
        params.addProperty("app_key", PrefsHelper.getPref(getActivity(), "appKey"));
        params.addProperty("unique_token", PrefsHelper.getPref(getActivity(), "uniqueToken"));
        String ts = RequestUtils.timestamp(1000L);
        ApiClient.getInstance(getActivity()).api.getProfile(ts, RequestSigner.sign(ts, params.toString()), params).enqueue(this);
        return view;
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        if (Reply.failed(this, call, response)) {
            return;
        }
        try {
            // The Gson body is reparsed as org.json through its text form.
            JSONObject json = new JSONObject(response.body().toString());
            // The texts are set one by one. If "mobile" is missing, the name is already updated
            // and the mobile and wallet keep their cached values. The server's values are not
            // written back to preferences.
            if (json.getString("status").equals("true")) {
                nameText.setText(json.getString("user_name"));
                mobileText.setText(json.getString("mobile"));
                walletText.setText(json.getString("wallet_amt"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Nothing happens on failure, so the cached values stay on screen.
     */
    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
    }
}
