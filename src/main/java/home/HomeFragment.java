/*
 * Builds the home page from the server's replies. onCreateView wires the three lobby buttons and
 * requests the app config. Each onStart shows a loading dialog and requests the markets. Both
 * replies go to ApiCallback, which gets this fragment and a code. showMarkets rebuilds the list
 * from a JSON array, one inflated row a market, and each row's tap and chart button carry that
 * market's own data. Every request body comes from sessionParams and is signed together with a
 * fresh timestamp in seconds.
 */
package home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.dispatch.LoadingDialog;

import com.dp777.dp777app.Chart.ChartActivity;
import com.dp777.dp777app.R;
import com.dp777.dp777app.mainproject.ApiCallback;
import com.dp777.dp777app.mainproject.GameResultActivity;
import com.dp777.dp777app.mainproject.GmesActivity;
import com.dp777.dp777app.obdenor.ObdeNorActivity;
import com.dp777.dp777app.starline.StarLineActivity;
import com.dp777.dp777app.utils.RequestSigner;
import com.google.gson.JsonObject;

import models.ChartItem;

import network.ApiClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import prefs.PrefsHelper;

import requests.RequestUtils;

/**
 * The home page: the markets with their open and close times and today's results (a tap opens the
 * market's boards, its chart button the market's chart), and the ways to the Starline and Jackpot
 * lobbies and to the market results.
 */
public class HomeFragment extends Fragment {
    /**
     * Holds one inflated row a market. showMarkets empties and refills it, so onCreateView must
     * have set it before any markets are shown.
     */
    public LinearLayout marketList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_home_market, container, false);
        marketList = view.findViewById(R.id.home_market_list);
        view.findViewById(R.id.home_starline_button).setOnClickListener(v -> startActivity(new Intent(getActivity(), StarLineActivity.class)));
        view.findViewById(R.id.home_jackpot_button).setOnClickListener(v -> startActivity(new Intent(getActivity(), ObdeNorActivity.class)));
        view.findViewById(R.id.home_results_button).setOnClickListener(v -> startActivity(new Intent(getActivity(), GameResultActivity.class)));
        // Each time the home page opens (first of all when the session starts), the app config's
        // withdraw status is stored, as the game rates page stores it.
        JsonObject config = sessionParams();
        // The same timestamp string is passed to the signer and to the call, so both see one
        // value. Computing it twice could give two different seconds.
        String ts = RequestUtils.timestamp(1000L);
        ApiClient.getInstance(getActivity()).api.fetchAppConfig(ts, RequestSigner.sign(ts, config.toString()), config)
                .enqueue(new ApiCallback(this, 5));
        return view;
    }

    /** Loads the markets each time the page shows. */
    @Override
    public void onStart() {
        super.onStart();
        // This dialog goes to ApiCallback code 4 together with the request, so the reply's handler
        // can reach it.
        LoadingDialog progress = new LoadingDialog(11, false);
        progress.show(getActivity());
        // Built again on every show, so a key or token saved since the last visit is used.
        JsonObject params = sessionParams();
        String ts = RequestUtils.timestamp(1000L);
        ApiClient.getInstance(getActivity()).api.getMarkets(ts, RequestSigner.sign(ts, params.toString()), params)
                .enqueue(new ApiCallback(this, 4, progress));
    }

    /**
     * Reads the key and token at each call. Either is "" when it is not stored, because getPref
     * defaults to "". env_type is always "Prod".
     */
    private JsonObject sessionParams() {
        JsonObject params = RequestUtils.paramsOf("env_type", "Prod");
        params.addProperty("app_key", PrefsHelper.getPref(getActivity(), "appKey"));
        params.addProperty("unique_token", PrefsHelper.getPref(getActivity(), "uniqueToken"));
        return params;
    }

    /** One row a market; an undeclared part of the result shows as stars. */
    public void showMarkets(JSONArray markets) throws JSONException {
        // Clears the old rows first. onStart reloads on every show, and without this the list
        // would grow with duplicate rows.
        marketList.removeAllViews();
        for (int i = 0; i < markets.length(); i++) {
            // A market that lacks any of the keys read below makes getString throw JSONException.
            // The rows already added stay in the list.
            JSONObject market = markets.getJSONObject(i);
            View row = getLayoutInflater().inflate(R.layout.row_market, marketList, false);
            // An empty part is replaced by stars. When both are empty the row reads "***-*" +
            // "*-***" = "***-**-***". A declared part is shown as the server sent it.
            String open = market.getString("open_result");
            String close = market.getString("close_result");
            ((TextView) row.findViewById(R.id.market_name)).setText(market.getString("game_name"));
            ((TextView) row.findViewById(R.id.market_result)).setText((open.isEmpty() ? "***-*" : open) + (close.isEmpty() ? "*-***" : close));
            ((TextView) row.findViewById(R.id.market_times)).setText(getString(R.string.market_open_close, market.getString("open_time"), market.getString("close_time")));
            ((TextView) row.findViewById(R.id.market_status)).setText(market.getString("msg"));
            // A new ChartItem for each row, captured by that row's listener, so each tap opens its
            // own market rather than the last one in the loop.
            ChartItem game = new ChartItem();
            game.gameId = market.getString("game_id");
            game.gameName = market.getString("game_name");
            row.setOnClickListener(v -> startActivity(new Intent(getActivity(), GmesActivity.class).putExtra("mDatagm", game)));
            // Read once here and captured by the chart button, so a tap needs no further JSON
            // access.
            String chartUrl = market.getString("chart_url");
            row.findViewById(R.id.market_chart).setOnClickListener(v -> startActivity(new Intent(getActivity(), ChartActivity.class)
                    .putExtra("chrturl", chartUrl).putExtra("chartname", game.gameName)));
            marketList.addView(row);
        }
    }
}
