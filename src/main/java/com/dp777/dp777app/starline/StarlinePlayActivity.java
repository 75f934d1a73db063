/*
 * Drives a Starline bid-entry screen. onCreate reads a LotteryItem, a game type and a layout from
 * the launching Intent, and shows the inputs for that pair. It also picks the adapters and the
 * pana label, wires BidPlacer and StarlinePlayTextWatcher to this activity, and starts two signed
 * requests whose replies go to StarlinePlayCallback. Each add method expands what was typed or
 * tapped into digit or pana strings, then merges every string into the shared bids list, matching
 * on digit and session. Each then refreshes a list adapter and calls updateTotals. addDigitBids,
 * addPatternBids, addSumBids and addChoiceBids clear bids first, while the other add methods
 * append to whatever is already there.
 */
package com.dp777.dp777app.starline;

import com.google.gson.JsonObject;
import app.handlers.BidAdapter2;
import handlers.BidPlacer;
import app.handlers.BidSelectListener;
import app.handlers.LotteryItem;
import app.handlers.StarlinePlayCallback;
import app.handlers.StarlinePlayTextWatcher;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dp777.dp777app.R;
import com.dp777.dp777app.mainproject.BidListener;
import com.dp777.dp777app.mainproject.ClassTypeFactory;
import com.dp777.dp777app.mainproject.DigitSumMapper;
import com.dp777.dp777app.mainproject.GameBid;
import com.dp777.dp777app.utils.BaseActivity;
import com.dp777.dp777app.utils.RequestSigner;

import checks.ViewFinder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import requests.RequestUtils;

import prefs.PrefsHelper;


import data.GameDataStore;

import formatters.StringFormatter;

import network.ApiClient;

/**
 * The fields are public, so the listener, watcher and callback objects handed this activity in
 * onCreate can reach them. onBidSelected, addDigitBid and addPanasByDigitSum are the overridden
 * entry points. The remaining add methods are plain public methods that work on the same bids
 * list.
 */
public class StarlinePlayActivity extends BaseActivity implements BidSelectListener, BidListener, ClassTypeFactory {

    public RadioGroup typeGroup;
    public ImageView backButton;
    public CheckBox singlePanaCheck, doublePanaCheck, triplePanaCheck;
    public TextView titleView, digitLabel, pointsLabel, inputLabel, countView, totalView, footerView;
    public EditText pointsInput, digitOneInput, digitTwoInput, digitThreeInput;
    public RecyclerView gridView, bidList;
    /**
     * bidAdapter shows the entered bids in bidList. digitAdapter and panaAdapter fill gridView
     * with the digits 0 to 9, and are created only in the bulk single digit and bulk pana branches
     * of onCreate.
     */
    public BidAdapter2 bidAdapter, digitAdapter, panaAdapter;
    public AutoCompleteTextView digitInput;
    /**
     * Loaded from string-array resources in onCreate. They feed the autocomplete lists of the
     * single layouts, and addPanasByDigitSum scans singlePanaValues and doublePanaValues.
     */
    public String[] singlePanaValues, doublePanaValues, panelGroupValues;
    public LinearLayout inputLayout, panaLayout, oddLayout, evenLayout, summaryLayout, choiceLayout, choiceDpLayout, choiceTpLayout;
    public RelativeLayout gridContainer;
    public AppCompatButton addButton,submitButton;

    /**
     * The ten panas whose three digits are equal. They are the triple list in addPanasByDigitSum
     * and the gameType 5 autocomplete suggestions.
     */
    public final String[] tripleDigits = { "000", "111", "222", "333", "444", "555", "666", "777", "888", "999" };
    /**
     * addDigitBids places one bid for each entry of oddDigits or evenDigits, depending on the
     * checked radio button.
     */
    public final String[] oddDigits = { "1", "3", "5", "7", "9" };
    public final String[] evenDigits = { "0", "2", "4", "6", "8" };
    /**
     * gameType and layoutType hold the Intent extras that select the onCreate branch. panaType is
     * the label that branch sets and that addDigitBid copies onto each new bid.
     */
    public String gameType = "";
    public String panaType = "";
    public String layoutType = "";

    /**
     * Every pana string from GameDataStore.getPanaRows, flattened row by row in onCreate. The add
     * methods below walk getPanaRows directly.
     */
    public ArrayList allNumbers;
    public LotteryItem lotteryItem;

    /**
     * Shared list of GameBid objects. The add methods merge into it, onBidSelected removes from
     * it, and updateTotals sums it. It is a raw ArrayList, so every read casts to GameBid.
     */
    public final ArrayList bids = new ArrayList();
    /**
     * Always the empty string. It is passed to RequestUtils.addBid for each new bid and compared
     * in every duplicate lookup, so those lookups in effect match bids by digit.
     */
    public final String session = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar for this window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_play_starline);

        titleView = findViewById(R.id.title);
        backButton = findViewById(R.id.backButton);
        digitInput = findViewById(R.id.digitInput);
        digitLabel = findViewById(R.id.digitLabel);
        pointsLabel = findViewById(R.id.pointsLabel);
        inputLabel = findViewById(R.id.inputLabel);
        TextView labelView = findViewById(R.id.bulk_type_label);
        countView = findViewById(R.id.count);
        totalView = findViewById(R.id.total);
        AutoCompleteTextView input3 = findViewById(R.id.input3);
        AutoCompleteTextView input4 = findViewById(R.id.input4);
        singlePanaCheck = findViewById(R.id.sin);
        doublePanaCheck = findViewById(R.id.dbl);
        triplePanaCheck = findViewById(R.id.trip);
        pointsInput = findViewById(R.id.points);
        digitOneInput = findViewById(R.id.digitInput1);
        digitTwoInput = findViewById(R.id.digitInput2);
        digitThreeInput = findViewById(R.id.digitInput3);
        footerView = findViewById(R.id.footerText);
        addButton = findViewById(R.id.add);
        inputLayout = findViewById(R.id.inputLayout);
        panaLayout = findViewById(R.id.panelGroup);
        oddLayout = findViewById(R.id.oddLayout);
        evenLayout = findViewById(R.id.evenLayout);
        typeGroup = findViewById(R.id.typeGroup);
        RadioButton oddRadioButton = findViewById(R.id.oddButton);
        RadioButton evenRadioButton =findViewById(R.id.evenButton);
        summaryLayout = findViewById(R.id.summaryLayout);
        choiceLayout = findViewById(R.id.choiceLayout);
        choiceDpLayout = findViewById(R.id.choiceDpLayout);
        choiceTpLayout = findViewById(R.id.choiceTpPanLayout);
        LinearLayout digitGroupLayout = findViewById(R.id.digitGroupLayout);
        gridContainer = findViewById(R.id.gridContainer);
        gridView = findViewById(R.id.numbersList);
        bidList = findViewById(R.id.bidList);
        submitButton = findViewById(R.id.submit);

        singlePanaValues = getResources().getStringArray(R.array.single_pana);
        doublePanaValues = getResources().getStringArray(R.array.double_pana);
        panelGroupValues = getResources().getStringArray(R.array.panelGroup);

        allNumbers = new ArrayList();
        // getPanaRows is cast to a list of String arrays. Each array is one row of panas, and the
        // rows are appended in order.
        for (String[] group : (ArrayList<String[]>) GameDataStore.getPanaRows()) {
            for (String num : group) {
                allNumbers.add(num);
            }
        }

        // Preconditions: mDatagm must hold a LotteryItem, and gmTyp and layout must be non-null.
        // gameName and the equals calls below dereference them without a check.
        Intent intent = getIntent();
        lotteryItem = (LotteryItem) intent.getSerializableExtra("mDatagm");
        gameType = intent.getStringExtra("gmTyp");
        layoutType = intent.getStringExtra("layout");
        intent.getStringExtra("gameStus");

        // The title joins the game name and the board extra, e.g. "Game - Board".
        titleView.setText(lotteryItem.gameName + " - " + intent.getStringExtra("board"));
        // A TextView only runs a marquee scroll while selected, so this starts one if the layout
        // uses ellipsize marquee.
        titleView.setSelected(true);

        // BidPlacer gets the activity and a mode number: 0 for the back button, 1 for the add
        // button and, further down, 2 for submit.
        backButton.setOnClickListener(new BidPlacer(this, 0));
        addButton.setOnClickListener(new BidPlacer(this, 1));

        // Each branch below tests a distinct gameType and layout pair, so at most one runs. Each
        // branch assigns bidAdapter and panaType, which the add methods read. The single layouts
        // cap digitInput with a LengthFilter and attach a StarlinePlayTextWatcher, whose mode
        // number is different in every branch.
        if (gameType.equals("1") && layoutType.equals("single")) {
            digitInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(1) });
            digitLabel.setText(R.string.single_digit);
            pointsLabel.setText(R.string.points);
            bidAdapter = new BidAdapter2(this, bids, 0);
            digitInput.addTextChangedListener(new StarlinePlayTextWatcher(this, 4));
            panaType = "Single Digit";
        }

        // Bulk single digit hides the manual input row and the add button, and shows the digits 0
        // to 9 in a three-column grid. digitAdapter gets this activity as listener, and
        // addDigitBid later refreshes that adapter.
        if (gameType.equals("1") && layoutType.equals("bulk")) {
            inputLayout.setVisibility(View.GONE);
            panaLayout.setVisibility(View.GONE);
            addButton.setVisibility(View.GONE);
            addButton.setClickable(false);
            addButton.setEnabled(false);
            gridContainer.setVisibility(View.VISIBLE);
            digitLabel.setText("Digit");
            pointsLabel.setText("Points");
            bidAdapter = new BidAdapter2(this, bids, 0);
            gridView.setLayoutManager(new GridLayoutManager(this, 3));
            String[] numberArray = new String[] { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9" };
            ArrayList numberList = new ArrayList(Arrays.asList(numberArray));
            digitAdapter = new BidAdapter2(numberList, bids, 1);
            gridView.setAdapter(digitAdapter);
            digitAdapter.listener = this;
            panaType = "Single Digit";
        }

        // Single pana takes up to three characters, with the single_pana resource list as
        // autocomplete suggestions.
        if (gameType.equals("3") && layoutType.equals("single")) {
            digitInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(3) });
            ArrayAdapter autoAdapter = new ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, singlePanaValues);
            digitInput.setAdapter(autoAdapter);
            inputLabel.setText(R.string.single_pana);
            digitLabel.setText(R.string.any_digit);
            pointsLabel.setText(R.string.points);
            bidAdapter = new BidAdapter2(this, bids, 0);
            digitInput.addTextChangedListener(new StarlinePlayTextWatcher(this, 5));
            panaType = "Single Pana";
        }

        // Bulk pana works like the bulk digit grid, but with five columns and panaLayout shown.
        // The ten digits go to panaAdapter in mode 3 with the kind string "single".
        if (gameType.equals("3") && layoutType.equals("bulk")) {
            inputLayout.setVisibility(View.GONE);
            panaLayout.setVisibility(View.VISIBLE);
            addButton.setVisibility(View.GONE);
            addButton.setClickable(false);
            addButton.setEnabled(false);
            gridContainer.setVisibility(View.VISIBLE);
            digitLabel.setText(R.string.any_digit);
            pointsLabel.setText(R.string.points);
            bidAdapter = new BidAdapter2(this, bids, 0);
            gridView.setLayoutManager(new GridLayoutManager(this, 5));
            String[] numberArray = new String[] { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9" };
            ArrayList numberList = new ArrayList(Arrays.asList(numberArray));
            // The pana grid passes "single" or "double" to its adapter, the same strings addPanasByDigitSum
            // accepts as param2.
            panaAdapter = new BidAdapter2(numberList, "single", 3);
            gridView.setAdapter(panaAdapter);
            panaAdapter.listener = this;
            panaType = "Single Pana";
        }

        // Mirrors the single pana branch, using the double_pana suggestions and watcher mode 6.
        if (gameType.equals("4") && layoutType.equals("single")) {
            digitInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(3) });
            inputLabel.setText(R.string.double_pana);
            digitLabel.setText(R.string.any_digit);
            pointsLabel.setText(R.string.points);
            ArrayAdapter autoAdapter = new ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, doublePanaValues);
            digitInput.setAdapter(autoAdapter);
            bidAdapter = new BidAdapter2(this, bids, 0);
            digitInput.addTextChangedListener(new StarlinePlayTextWatcher(this, 6));
            panaType = "Double Pana";
        }

        // Differs from the bulk single pana branch only in the "double" kind string and the pana
        // label.
        if (gameType.equals("4") && layoutType.equals("bulk")) {
            inputLayout.setVisibility(View.GONE);
            panaLayout.setVisibility(View.VISIBLE);
            addButton.setVisibility(View.GONE);
            addButton.setClickable(false);
            addButton.setEnabled(false);
            gridContainer.setVisibility(View.VISIBLE);
            digitLabel.setText(R.string.any_digit);
            pointsLabel.setText(R.string.points);
            bidAdapter = new BidAdapter2(this, bids, 0);
            gridView.setLayoutManager(new GridLayoutManager(this, 5));
            String[] numberArray = new String[] { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9" };
            ArrayList numberList = new ArrayList(Arrays.asList(numberArray));
            panaAdapter = new BidAdapter2(numberList, "double", 3);
            gridView.setAdapter(panaAdapter);
            panaAdapter.listener = this;
            panaType = "Double Pana";
        }

        // Triple pana takes its suggestions from tripleDigits rather than from a resource array.
        if (gameType.equals("5") && layoutType.equals("single")) {
            digitInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(3) });
            inputLabel.setText(R.string.triple_pana);
            digitLabel.setText(R.string.any_digit);
            pointsLabel.setText(R.string.points);
            ArrayAdapter autoAdapter = new ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, tripleDigits);
            digitInput.setAdapter(autoAdapter);
            bidAdapter = new BidAdapter2(this, bids, 0);
            digitInput.addTextChangedListener(new StarlinePlayTextWatcher(this, 7));
            panaType = "Triple Pana";
        }

        // Panel group takes three-character entries, with panelGroup suggestions and watcher mode
        // 8.
        if (gameType.equals("6") && layoutType.equals("bulk")) {
            digitInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(3) });
            inputLabel.setText(R.string.panelGroup);
            digitLabel.setText(R.string.any_digit);
            pointsLabel.setText(R.string.points);
            ArrayAdapter autoAdapter = new ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, panelGroupValues);
            digitInput.setAdapter(autoAdapter);
            bidAdapter = new BidAdapter2(this, bids, 0);
            digitInput.addTextChangedListener(new StarlinePlayTextWatcher(this, 8));
            panaType = "Panel Group";
        }

        // Takes a one-digit entry and shows choiceLayout. addSumBids filters by the sin, dbl and
        // trip checkboxes together with this digit.
        if (gameType.equals("8") && layoutType.equals("bulk")) {
            inputLabel.setText(R.string.anyDigitPana);
            digitLabel.setText(R.string.single_digit);
            pointsLabel.setText(R.string.points);
            digitInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(1) });
            choiceLayout.setVisibility(View.VISIBLE);
            bidAdapter = new BidAdapter2(this, bids, 0);
            digitInput.addTextChangedListener(new StarlinePlayTextWatcher(this, 9));
            panaType = "SPDPTP";
        }

        // Shows three one-character inputs, each with its own watcher mode (0, 1 or 2).
        // addChoiceBids reads them as the first, second and third pana positions.
        if (gameType.equals("9") && layoutType.equals("bulk")) {
            inputLabel.setText(R.string.anyDigitPana);
            digitLabel.setText(R.string.single_digit);
            pointsLabel.setText(R.string.points);
            digitOneInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(1) });
            digitTwoInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(1) });
            digitThreeInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(1) });
            choiceLayout.setVisibility(View.VISIBLE);
            choiceDpLayout.setVisibility(View.VISIBLE);
            choiceTpLayout.setVisibility(View.GONE);
            bidAdapter = new BidAdapter2(this, bids, 0);
            digitOneInput.addTextChangedListener(new StarlinePlayTextWatcher(this, 0));
            digitTwoInput.addTextChangedListener(new StarlinePlayTextWatcher(this, 1));
            digitThreeInput.addTextChangedListener(new StarlinePlayTextWatcher(this, 2));
            panaType = "Choice SP DP TP";
        }

        // The motor games accept up to ten characters, the longest input any branch allows. No
        // text watcher is attached in these two branches.
        if (gameType.equals("10") && layoutType.equals("bulk")) {
            digitInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(10) });
            inputLabel.setText(R.string.single_motor_pana);
            digitLabel.setText(R.string.any_digit);
            pointsLabel.setText(R.string.points);
            bidAdapter = new BidAdapter2(this, bids, 0);
            panaType = "SP Motor";
        }

        if (gameType.equals("11") && layoutType.equals("bulk")) {
            digitInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(10) });
            inputLabel.setText(R.string.single_motor_pana);
            digitLabel.setText(R.string.any_digit);
            pointsLabel.setText(R.string.points);
            bidAdapter = new BidAdapter2(this, bids, 0);
            panaType = "DP Motor";
        }

        // Odd/even shows evenLayout and hides oddLayout, and sets no input filter. addDigitBids
        // reads typeGroup to pick the digit set.
        if (gameType.equals("14") && layoutType.equals("bulk")) {
            digitLabel.setText(R.string.single_digit);
            pointsLabel.setText(R.string.points);
            oddLayout.setVisibility(View.GONE);
            evenLayout.setVisibility(View.VISIBLE);
            choiceTpLayout.setVisibility(View.GONE);
            bidAdapter = new BidAdapter2(this, bids, 0);
            panaType = "Odd Even";
        }

        // Allows two characters, which addPatternBids needs, since it reads charAt(0) and
        // charAt(1) of digitInput.
        if (gameType.equals("15") && layoutType.equals("bulk")) {
            digitInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(2) });
            digitLabel.setText(R.string.single_digit);
            pointsLabel.setText(R.string.points);
            bidAdapter = new BidAdapter2(this, bids, 0);
            digitInput.addTextChangedListener(new StarlinePlayTextWatcher(this, 3));
            panaType = "Two Digit Panel";
        }

        // Submit is wired for every game type, using BidPlacer mode 2.
        submitButton.setOnClickListener(new BidPlacer(this, 2));

        // Both requests read appKey and uniqueToken from the DP777a preferences, with empty
        // strings as defaults. Each is signed over the exact JSON text from toString, so a
        // property added after that call would not be covered by the token.
        JsonObject profileParams = new JsonObject();
        profileParams.addProperty("env_type", "Prod");
        profileParams.addProperty("app_key", getSharedPreferences("DP777a", 0).getString("appKey", ""));
        profileParams.addProperty("unique_token", getSharedPreferences("DP777a", 0).getString("uniqueToken", ""));
        String queryString = profileParams.toString();
        // The same timestamp string is passed to RequestSigner.sign and sent with the request.
        String timestamp = RequestUtils.timestamp(1000L);
        String token = RequestSigner.sign(timestamp, queryString);
        // This request goes to getWalletBalance and its reply comes back through
        // StarlinePlayCallback mode 0. Both calls are enqueued asynchronously, so their replies
        // can arrive in either order and after onCreate returns.
        ApiClient.getInstance(this).api.getWalletBalance(timestamp, token, profileParams).enqueue(new StarlinePlayCallback(this, 0));

        // The second request adds game_id from the LotteryItem. It goes to fetchGameData and is
        // answered through callback mode 1.
        JsonObject walletParams = new JsonObject();
        walletParams.addProperty("env_type", "Prod");
        walletParams.addProperty("game_id", lotteryItem.gameId);
        walletParams.addProperty("app_key", getSharedPreferences("DP777a", 0).getString("appKey", ""));
        walletParams.addProperty("unique_token", getSharedPreferences("DP777a", 0).getString("uniqueToken", ""));
        String walletQueryString = walletParams.toString();
        String walletTimestamp = RequestUtils.timestamp(1000L);
        String walletToken = RequestSigner.sign(walletTimestamp, walletQueryString);
        ApiClient.getInstance(this).api.fetchGameData(walletTimestamp, walletToken, walletParams).enqueue(new StarlinePlayCallback(this, 1));
    }

    /**
     * Removes the first element equal to bid under GameBid.equals, then redraws the list and the
     * count and total summary.
     */
    @Override
    public final void onBidSelected(GameBid bid) {
        bids.remove(bid);
        bidAdapter.notifyDataSetChanged();
        updateTotals();
    }

    /**
     * Adds or tops up a single-digit bid for a tapped grid digit. Points must be non-empty and lie
     * within the minbitpoint to maxbitpoint limits. Otherwise an error is set on pointsInput and
     * bids stays as it was. A digit already in bids is passed with its current points to
     * RequestUtils.addPoints instead of becoming a second entry.
     */
    @Override
    public final void addDigitBid(String digit) {
        TextView errorView;
        StringBuilder message;

        // An empty points field goes straight to the range error without parsing anything.
        if (RequestUtils.textEquals(pointsInput, "")) {
            errorView = pointsInput;
            message = new StringBuilder();
            message.append(getResources().getString(R.string.minpoints));
            message.append(" ");
            RequestUtils.appendPref(PrefsHelper.getPrefs(this), "minbitpoint", "", message, " to ");
        } else {
            // Same inclusive range rule as addPanasByDigitSum, read here through PrefsHelper.getPrefs. A
            // missing limit makes parseInt("") throw.
            if (RequestUtils.inputValue(pointsInput) >= Integer.parseInt(PrefsHelper.getPrefs(this).getString("minbitpoint", "")) &&
                    RequestUtils.inputValue(pointsInput) <= Integer.parseInt(PrefsHelper.getPrefs(this).getString("maxbitpoint", ""))) {

                boolean bidFound = false;
                // Linear scan. The break means at most one existing bid is updated, even if
                // duplicates were present.
                for (Object obj : bids) {
                    GameBid bid = (GameBid) obj;
                    if (bid.getDigit().equals(digit) && bid.getSession().equals(session)) {
                        RequestUtils.addPoints(pointsInput, Integer.parseInt(bid.getPoint()), bid);
                        bidFound = true;
                        break;
                    }
                }

                if (!bidFound) {
                    // A new bid carries the game id in both gameId and _id, the game type from the
                    // Intent and the panaType chosen in onCreate.
                    GameBid newBid = RequestUtils.newBid(digit);
                    RequestUtils.setPoints(pointsInput, newBid);
                    newBid.setGameId(lotteryItem.gameId);
                    newBid.set_id(lotteryItem.gameId);
                    newBid.setGmetype(gameType);
                    newBid.setPana(panaType);
                    RequestUtils.addBid(newBid, lotteryItem.gameName, session, bids, newBid);
                }

                // Refreshes digitAdapter, the grid from the bulk single digit branch, and the
                // summary. bidList is not rebound in this method.
                digitAdapter.notifyDataSetChanged();
                updateTotals();
                return;
            }
            // Reached when the points fall outside the limits. It builds the same message as the
            // empty case.
            errorView = pointsInput;
            message = new StringBuilder();
            message.append(getResources().getString(R.string.minpoints));
            message.append(" ");
            RequestUtils.appendPref(PrefsHelper.getPrefs(this), "minbitpoint", "", message, " to ");
        }
        // Both error paths end here. The message is the minpoints text and a space, then whatever
        // appendPref added with the " to " separator, then the raw maxbitpoint string.
        errorView.setError(message.append(PrefsHelper.getPrefs(this).getString("maxbitpoint", "")).toString());
    }

    /**
     * Adds one bid for each pana of the chosen kind whose digit sum ends in param1. param2 picks
     * the list: "single", "double" or "triple". Any other value leaves numberList empty, and the
     * method returns after validation with no change and no error. The limits here are read
     * straight from the DP777a preferences.
     */
    @Override
    public final void addPanasByDigitSum(String param1, String param2) {
        String[] numberList = new String[0];
        String pana = null;
        EditText errorView;
        StringBuilder message;

        if (RequestUtils.textEquals(pointsInput, "")) {
            errorView = pointsInput;
            message = new StringBuilder();
            message.append(getResources().getString(R.string.minpoints));
            message.append(" ");
            RequestUtils.appendPref(getSharedPreferences("DP777a", 0), "minbitpoint", "", message, " to ");
        } else {
            if (RequestUtils.inputValue(pointsInput) >= Integer.parseInt(getSharedPreferences("DP777a", 0).getString("minbitpoint", "")) &&
                    RequestUtils.inputValue(pointsInput) <= Integer.parseInt(getSharedPreferences("DP777a", 0).getString("maxbitpoint", ""))) {

                if (param2.equals("single")) {
                    numberList = singlePanaValues;
                    pana = "Single Pana";
                }

                if (param2.equals("double")) {
                    numberList = doublePanaValues;
                    pana = "Double Pana";
                }

                if (param2.equals("triple")) {
                    numberList = tripleDigits;
                    pana = "Triple Pana";
                }

                // An unknown param2 returns here silently, before any bid or view is touched.
                if (numberList.length == 0) {
                    return;
                }

                // Adds every pana whose digit sum ends in the chosen digit
                boolean bidFound;
                for (String patternValue : numberList) {
                    // Taking the mapper's value as each digit, "128" sums to 11 and 11 % 10 is 1,
                    // so it is taken when param1 is "1". param1 is parsed inside the loop, so a
                    // non-numeric value throws on the first pana.
                    int sum = patternValue.chars().map(new DigitSumMapper()).sum();
                    if (sum % 10 == Integer.parseInt(param1)) {
                        bidFound = false;
                        for (Object obj : bids) {
                            GameBid existingBid = (GameBid) obj;
                            // A pana already present gets its points added instead of a second
                            // entry, so tapping the same digit twice accumulates.
                            if (existingBid.getDigit().equals(patternValue) && existingBid.getSession().equals(session)) {
                                RequestUtils.addPoints(pointsInput, Integer.parseInt(existingBid.getPoint()), existingBid);
                                bidFound = true;
                                break;
                            }
                        }
                        if (!bidFound) {
                            GameBid newBid = RequestUtils.newBid(patternValue);
                            RequestUtils.setPoints(pointsInput, newBid);
                            newBid.setGameId(lotteryItem.gameId);
                            newBid.set_id(lotteryItem.gameId);
                            newBid.setGmetype(gameType);
                            newBid.setPana(pana);
                            RequestUtils.addBid(newBid, lotteryItem.gameName, session, bids, newBid);
                        }
                    }
                }

                // bidList is bound to bidAdapter on every call, because onCreate never sets an
                // adapter on it.
                LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                bidList.setLayoutManager(layoutManager);
                bidList.setAdapter(bidAdapter);
                bidAdapter.listener = this;
                bidAdapter.notifyDataSetChanged();
                updateTotals();
                return;
            }
            errorView = pointsInput;
            message = new StringBuilder();
            message.append(getResources().getString(R.string.minpoints));
            message.append(" ");
            RequestUtils.appendPref(getSharedPreferences("DP777a", 0), "minbitpoint", "", message, " to ");
        }
        // appendPrefAndSetError completes the message with maxbitpoint and puts it on errorView.
        RequestUtils.appendPrefAndSetError(getSharedPreferences("DP777a", 0), "maxbitpoint", "", message, errorView);
    }

    /**
     * Replaces bids with five single-digit bids. It uses the even digits when evenButton is
     * checked, the odd ones when oddButton is, and none when neither is. Each bid takes the
     * current pointsInput value, with no range check here. Afterwards the points field is cleared
     * and focus returns to digitInput.
     */
    public final void addDigitBids() {
        // Clearing first means the duplicate scans below only see digits added during this call.
        bids.clear();
        int radioChecked = typeGroup.getCheckedRadioButtonId();

        if (radioChecked == R.id.evenButton) {
            for (String digit : evenDigits) {
                boolean bidFound = false;
                for (Object obj : bids) {
                    GameBid existingBid = (GameBid) obj;
                    if (existingBid.getDigit().equals(digit) && existingBid.getSession().equals(session)) {
                        RequestUtils.addPoints(pointsInput, Integer.parseInt(existingBid.getPoint()), existingBid);
                        bidFound = true;
                        break;
                    }
                }
                if (!bidFound) {
                    GameBid newBid = RequestUtils.newBid(digit);
                    RequestUtils.setPoints(pointsInput, newBid);
                    newBid.setGameId(lotteryItem.gameId);
                    newBid.set_id(lotteryItem.gameId);
                    newBid.setGmetype(gameType);
                    newBid.setPana("Single Digit");
                    RequestUtils.addBid(newBid, lotteryItem.gameName, session, bids, newBid);
                }
            }
        }

        // A RadioGroup has at most one checked button, so at most one of the two loops adds bids.
        if (typeGroup.getCheckedRadioButtonId() == R.id.oddButton) {
            for (String digit : oddDigits) {
                boolean bidFound = false;
                for (Object obj : bids) {
                    GameBid existingBid = (GameBid) obj;
                    if (existingBid.getDigit().equals(digit) && existingBid.getSession().equals(session)) {
                        RequestUtils.addPoints(pointsInput, Integer.parseInt(existingBid.getPoint()), existingBid);
                        bidFound = true;
                        break;
                    }
                }
                if (!bidFound) {
                    GameBid newBid = RequestUtils.newBid(digit);
                    RequestUtils.setPoints(pointsInput, newBid);
                    newBid.setGameId(lotteryItem.gameId);
                    newBid.set_id(lotteryItem.gameId);
                    newBid.setGmetype(gameType);
                    newBid.setPana("Single Digit");
                    RequestUtils.addBid(newBid, lotteryItem.gameName, session, bids, newBid);
                }
            }
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        bidList.setLayoutManager(layoutManager);
        bidList.setAdapter(bidAdapter);
        bidAdapter.listener = this;
        bidAdapter.notifyDataSetChanged();
        updateTotals();
        // Only the points field is cleared; the radio choice is left as it was.
        pointsInput.setText((CharSequence) null);
        digitInput.requestFocus();
    }

    /**
     * Replaces bids with every pana from getPanaRows that matches one of the regexes built from
     * the two entered digits. digitInput must hold at least two characters, or charAt(1) throws.
     * maxRepeatCount picks the pana label.
     */
    public final void addPatternBids() {
        bids.clear();
        ArrayList<String[]> patternGroups = (ArrayList<String[]>) GameDataStore.getPanaRows();

        for (String[] patternGroup : patternGroups) {
            for (String pattern : patternGroup) {
                String jodi = String.valueOf(pattern);
                // The two digits are re-read and the four patterns recompiled for every pana,
                // giving the same result each time.
                String firstDigit = String.valueOf(digitInput.getText().toString().charAt(0));
                String secondDigit = String.valueOf(digitInput.getText().toString().charAt(1));
                // Panas that hold both entered digits, in the listed positions
                String direct = firstDigit + secondDigit + ".";
                String reverseDirect = StringFormatter.join(".", firstDigit, secondDigit);
                String patternDirect = firstDigit + "." + secondDigit;
                String patternReverse = secondDigit + "." + firstDigit;

                // matches() needs a full match, so each pattern accepts only three-character
                // strings. With input "12", "12." takes "123", "1.2" takes "132" and "2.1" takes
                // "231".
                Pattern direct1 = Pattern.compile(direct);
                Pattern reverseDirect1 = Pattern.compile(reverseDirect);
                Pattern patternDirect1 = Pattern.compile(patternDirect);
                Pattern patternReverse1 = Pattern.compile(patternReverse);

                Matcher m1 = direct1.matcher(jodi);
                Matcher m2 = reverseDirect1.matcher(jodi);
                Matcher m3 = patternDirect1.matcher(jodi);
                Matcher m4 = patternReverse1.matcher(jodi);

                if (m1.matches() || m2.matches() || m3.matches() || m4.matches()) {
                    boolean bidFound = false;
                    for (Object obj : bids) {
                        GameBid existingBid = (GameBid) obj;
                        if (existingBid.getDigit().equals(jodi) && existingBid.getSession().equals(session)) {
                            RequestUtils.addPoints(pointsInput, Integer.parseInt(existingBid.getPoint()), existingBid);
                            bidFound = true;
                            break;
                        }
                    }
                    String pana = null;

                    // For a three-character pana, maxRepeatCount can only be 0, 2 or 3, so exactly
                    // one of the three labels applies.
                    if (maxRepeatCount(jodi) == 0) {
                        pana = "Single Pana";
                    }

                    if (maxRepeatCount(jodi) == 2) {
                        pana = "Double Pana";
                    }

                    if (maxRepeatCount(jodi) == 3) {
                        pana = "Triple Pana";
                    }

                    if (!bidFound) {
                        GameBid newBid = RequestUtils.newBid(jodi);
                        RequestUtils.setPoints(pointsInput, newBid);
                        newBid.setGameId(lotteryItem.gameId);
                        newBid.set_id(lotteryItem.gameId);
                        newBid.setGmetype(gameType);
                        newBid.setPana(pana);
                        RequestUtils.addBid(newBid, lotteryItem.gameName, session, bids, newBid);
                    }
                }
            }
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        bidList.setLayoutManager(layoutManager);
        bidList.setAdapter(bidAdapter);
        bidAdapter.listener = this;
        bidAdapter.notifyDataSetChanged();
        updateTotals();
        // Clearing digitInput fires any StarlinePlayTextWatcher attached to it in onCreate.
        digitInput.setText((CharSequence) null);
        pointsInput.setText((CharSequence) null);
        digitInput.requestFocus();
    }

    /**
     * Appends double-pana bids built from the entered digits. Each position i is paired with
     * itself, and every other position k supplies the third digit, so the doubled digit always
     * comes first. Example: "123" gives 112, 113, 221, 223, 331 and 332. The passes with j greater
     * than i only produce strings when the input repeats a digit.
     */
    public final void addDoubleBids() {
        String inputText = digitInput.getText().toString().trim();
        for (int i = 0; i < inputText.length(); i++) {
            for (int j = i; j < inputText.length(); j++) {
                for (int k = 0; k < inputText.length(); k++) {
                    // Skips k on the doubled positions, and skips any i and j pair holding
                    // different digits.
                    if (k == i || k == j || inputText.charAt(i) != inputText.charAt(j)) {
                        continue;
                    }

                    String jodi = String.valueOf(inputText.charAt(i)) + inputText.charAt(j) + inputText.charAt(k);
                    boolean bidFound = false;

                    for (Object obj : bids) {
                        GameBid existingBid = (GameBid) obj;
                        if (existingBid.getDigit().equals(jodi) && existingBid.getSession().equals(session)) {
                            RequestUtils.addPoints(pointsInput, Integer.parseInt(existingBid.getPoint()), existingBid);
                            bidFound = true;
                            break;
                        }
                    }

                    if (!bidFound) {
                        GameBid newBid = RequestUtils.newBid(jodi);
                        RequestUtils.setPoints(pointsInput, newBid);
                        newBid.setGameId(lotteryItem.gameId);
                        newBid.set_id(lotteryItem.gameId);
                        newBid.setGmetype(gameType);
                        newBid.setPana("Double Pana");
                        RequestUtils.addBid(newBid, lotteryItem.gameName, session, bids, newBid);
                    }
                }
            }
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        bidList.setLayoutManager(layoutManager);
        bidList.setAdapter(bidAdapter);
        bidAdapter.listener = this;
        bidAdapter.notifyDataSetChanged();
        updateTotals();
        // Both inputs are emptied so the next entry starts from blank fields.
        digitInput.setText(null);
        pointsInput.setText(null);
        digitInput.requestFocus();
    }

    /**
     * Hides the summary when bids is empty. Otherwise it shows the count and the sum of all
     * points: bids of 10, 20 and 50 give count 3 and total 150. A point string that is not an
     * integer makes parseInt throw.
     */
    public final void updateTotals() {
        if (bids.size() == 0) {
            summaryLayout.setVisibility(View.GONE);
        } else {
            int total = 0;
            for (Object obj : bids) {
                GameBid bid = (GameBid) obj;
                total += Integer.parseInt(bid.getPoint());
            }

            countView.setText(String.valueOf(bids.size()));
            totalView.setText(String.valueOf(total));
            summaryLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Linear search with equals that stops at the first match. It returns false for an empty
     * array, and a null element throws.
     */
    public final boolean containsString(String[] array, String value) {
        boolean found = false;
        for (String item : array) {
            if (item.equals(value)) {
                found = true;
                break;
            }
        }
        return found;
    }

    /**
     * Appends every pana in the first row of getPanaRows whose printed form contains the trimmed
     * digitInput text, then stops. The test is a substring check on Arrays.toString, e.g. "[127,
     * 136]". Input "12" matches that row through 127, and an empty input matches the first row.
     */
    public final void addMatchingBids() {
        ArrayList<String[]> patternGroups = (ArrayList<String[]>) GameDataStore.getPanaRows();

        for (String[] patternGroup : patternGroups) {
            String combinedPatterns = Arrays.toString(patternGroup);
            // Rows that do not contain the text are skipped before any bid work is done.
            if (!combinedPatterns.contains(digitInput.getText().toString().trim())) {
                continue;
            }

            for (String pattern : patternGroup) {
                boolean bidFound = false;
                for (Object obj : bids) {
                    GameBid existingBid = (GameBid) obj;
                    if (existingBid.getDigit().equals(String.valueOf(pattern)) &&
                            existingBid.getSession().equals(session)) {
                        RequestUtils.addPoints(pointsInput, Integer.parseInt(existingBid.getPoint()), existingBid);
                        bidFound = true;
                        break;
                    }
                }
                String pana = null;

                if (maxRepeatCount(pattern) == 0) {
                    pana = "Single Pana";
                }

                if (maxRepeatCount(pattern) == 2) {
                    pana = "Double Pana";
                }

                if (maxRepeatCount(pattern) == 3) {
                    pana = "Triple Pana";
                }

                if (!bidFound) {
                    GameBid newBid = RequestUtils.newBid(pattern);
                    RequestUtils.setPoints(pointsInput, newBid);
                    newBid.setGameId(lotteryItem.gameId);
                    newBid.set_id(lotteryItem.gameId);
                    newBid.setGmetype(gameType);
                    newBid.setPana(pana);
                    RequestUtils.addBid(newBid, lotteryItem.gameName, session, bids, newBid);
                }
            }
            // Only the first matching row is used, even when later rows would also match.
            break;
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        bidList.setLayoutManager(layoutManager);
        bidList.setAdapter(bidAdapter);
        bidAdapter.listener = this;
        bidAdapter.notifyDataSetChanged();
        updateTotals();
        digitInput.setText(null);
        pointsInput.setText(null);
        digitInput.requestFocus();
    }

    // Returns how often a repeated digit occurs, or 0 when all digits differ
    public final int maxRepeatCount(String input) {
        // Counts each character in a HashMap, then keeps the count of the last entry above 1 in
        // iteration order. With three characters only one can repeat, so "112" gives 2, "777"
        // gives 3 and "123" gives 0. With two repeated characters, as in "1122", the result
        // depends on HashMap order, not on which count is larger.
        HashMap charCount = new HashMap();
        char[] chars = input.toCharArray();
        int maxCount = 0;

        for (char c : chars) {
            if (charCount.containsKey(c)) {
                // Character keys are autoboxed, and the raw map's Object value is unboxed through
                // the int cast.
                charCount.put(c, (int) charCount.get(c) + 1);
            } else {
                charCount.put(c, 1);
            }
        }

        for (Object obj : charCount.entrySet()) {
            Map.Entry entry = (Map.Entry) obj;
            if ((int) entry.getValue() > 1) {
                maxCount = (int) entry.getValue();
            }
        }

        return maxCount;
    }

    /**
     * Appends one single-pana bid for every choice of input positions i < j < k, keeping input
     * order: "1234" gives 123, 124, 134 and 234. Fewer than three characters gives no bids, and
     * ten characters give 120. Digits are neither sorted nor checked for repeats, so a repeated
     * input digit can produce the same string twice, and the second one takes the existing-bid
     * branch.
     */
    public final void addSinglePanaBids() {
        String inputText = digitInput.getText().toString().trim();

        // The bounds length-2 and length-1 leave room for j and k after i. With length under 3 the
        // outer loop never runs.
        for (int i = 0; i < inputText.length() - 2; i++) {
            for (int j = i + 1; j < inputText.length() - 1; j++) {
                for (int k = j + 1; k < inputText.length(); k++) {
                    String jodi = String.valueOf(inputText.charAt(i)) + inputText.charAt(j) + inputText.charAt(k);
                    boolean bidFound = false;

                    for (Object obj : bids) {
                        GameBid existingBid = (GameBid) obj;
                        if (existingBid.getDigit().equals(jodi) && existingBid.getSession().equals(session)) {
                            RequestUtils.addPoints(pointsInput, Integer.parseInt(existingBid.getPoint()), existingBid);
                            bidFound = true;
                            break;
                        }
                    }
                    if (!bidFound) {
                        GameBid newBid = RequestUtils.newBid(jodi);
                        RequestUtils.setPoints(pointsInput, newBid);
                        newBid.setGameId(lotteryItem.gameId);
                        newBid.set_id(lotteryItem.gameId);
                        newBid.setGmetype(gameType);
                        newBid.setPana("Single Pana");
                        RequestUtils.addBid(newBid, lotteryItem.gameName, session, bids, newBid);
                    }
                }
            }
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        bidList.setLayoutManager(layoutManager);
        bidList.setAdapter(bidAdapter);
        bidAdapter.listener = this;
        bidAdapter.notifyDataSetChanged();
        updateTotals();
        digitInput.setText(null);
        pointsInput.setText(null);
        digitInput.requestFocus();
    }

    /**
     * Replaces bids with the panas whose digit sum ends in the digit typed in digitInput, for each
     * kind whose checkbox is ticked. ViewFinder decides which kind a pana is. Example: 278 sums to
     * 17, whose last character is 7, so it is taken when the input is 7.
     */
    public final void addSumBids() {
        bids.clear();
        ArrayList<String[]> patternGroups = (ArrayList<String[]>) GameDataStore.getPanaRows();

        for (String[] patternGroup : patternGroups) {
            for (String pattern : patternGroup) {
                String jodi = String.valueOf(pattern);
                boolean bidFound;

                // The "0" guard comes before charAt(2), which needs at least three characters.
                if (singlePanaCheck.isChecked() && ViewFinder.isSinglePana(jodi) && !jodi.equals("0")) {
                    int firstDigit = Integer.parseInt(String.valueOf(jodi.charAt(0)));
                    int secondDigit = Integer.parseInt(String.valueOf(jodi.charAt(1)));
                    int thirdDigit = Integer.parseInt(String.valueOf(jodi.charAt(2)));
                    int sumValue = firstDigit + secondDigit + thirdDigit;
                    String sumString = String.valueOf(sumValue);
                    // For these non-negative sums, the last character of the decimal string equals
                    // sum % 10.
                    String panaSumDigit = String.valueOf(sumString.charAt(sumString.length() - 1));

                    // Compared as text through RequestUtils.textEquals, so the input must equal
                    // the single last digit.
                    if (RequestUtils.textEquals(digitInput, panaSumDigit)) {
                        bidFound = false;
                        for (Object obj : bids) {
                            GameBid existingBid = (GameBid) obj;
                            if (existingBid.getDigit().equals(jodi) && existingBid.getSession().equals(session)) {
                                RequestUtils.addPoints(pointsInput, Integer.parseInt(existingBid.getPoint()), existingBid);
                                bidFound = true;
                                break;
                            }
                        }
                        if (!bidFound) {
                            GameBid newBid = RequestUtils.newBid(jodi);
                            RequestUtils.setPoints(pointsInput, newBid);
                            newBid.setGameId(lotteryItem.gameId);
                            newBid.set_id(lotteryItem.gameId);
                            newBid.setGmetype(gameType);
                            newBid.setPana("Single Pana");
                            RequestUtils.addBid(newBid, lotteryItem.gameName, session, bids, newBid);
                        }
                    }
                }

                // Same steps as the single block, for panas ViewFinder treats as double.
                if (doublePanaCheck.isChecked() && ViewFinder.isDoublePana(jodi) && !jodi.equals("0")) {
                    int firstDigit = Integer.parseInt(String.valueOf(jodi.charAt(0)));
                    int secondDigit = Integer.parseInt(String.valueOf(jodi.charAt(1)));
                    int thirdDigit = Integer.parseInt(String.valueOf(jodi.charAt(2)));
                    int sumValue = firstDigit + secondDigit + thirdDigit;
                    String sumString = String.valueOf(sumValue);
                    String panaSumDigit = String.valueOf(sumString.charAt(sumString.length() - 1));

                    if (RequestUtils.textEquals(digitInput, panaSumDigit)) {
                        bidFound = false;
                        for (Object obj : bids) {
                            GameBid existingBid = (GameBid) obj;
                            if (existingBid.getDigit().equals(jodi) && existingBid.getSession().equals(session)) {
                                RequestUtils.addPoints(pointsInput, Integer.parseInt(existingBid.getPoint()), existingBid);
                                bidFound = true;
                                break;
                            }
                        }
                        if (!bidFound) {
                            GameBid newBid = RequestUtils.newBid(jodi);
                            RequestUtils.setPoints(pointsInput, newBid);
                            newBid.setGameId(lotteryItem.gameId);
                            newBid.set_id(lotteryItem.gameId);
                            newBid.setGmetype(gameType);
                            newBid.setPana("Double Pana");
                            RequestUtils.addBid(newBid, lotteryItem.gameName, session, bids, newBid);
                        }
                    }
                }
                // Same steps again, for triple panas.
                if (triplePanaCheck.isChecked() && ViewFinder.isTriplePana(jodi) && !jodi.equals("0")) {
                    int firstDigit = Integer.parseInt(String.valueOf(jodi.charAt(0)));
                    int secondDigit = Integer.parseInt(String.valueOf(jodi.charAt(1)));
                    int thirdDigit = Integer.parseInt(String.valueOf(jodi.charAt(2)));
                    int sumValue = firstDigit + secondDigit + thirdDigit;
                    String sumString = String.valueOf(sumValue);
                    String panaSumDigit = String.valueOf(sumString.charAt(sumString.length() - 1));

                    if (RequestUtils.textEquals(digitInput, panaSumDigit)) {
                        bidFound = false;
                        for (Object obj : bids) {
                            GameBid existingBid = (GameBid) obj;
                            if (existingBid.getDigit().equals(jodi) && existingBid.getSession().equals(session)) {
                                RequestUtils.addPoints(pointsInput, Integer.parseInt(existingBid.getPoint()), existingBid);
                                bidFound = true;
                                break;
                            }
                        }
                        if (!bidFound) {
                            GameBid newBid = RequestUtils.newBid(jodi);
                            RequestUtils.setPoints(pointsInput, newBid);
                            newBid.setGameId(lotteryItem.gameId);
                            newBid.set_id(lotteryItem.gameId);
                            newBid.setGmetype(gameType);
                            newBid.setPana("Triple Pana");
                            RequestUtils.addBid(newBid, lotteryItem.gameName, session, bids, newBid);
                        }
                    }
                }
            }
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        bidList.setLayoutManager(layoutManager);
        bidList.setAdapter(bidAdapter);
        bidAdapter.listener = this;
        bidAdapter.notifyDataSetChanged();
        updateTotals();
        digitInput.setText(null);
        pointsInput.setText(null);
        digitInput.requestFocus();
    }

    /**
     * Adds or tops up one triple-pana bid for the trimmed digitInput text. bids is not cleared and
     * no range check is made. The new bid is built with new GameBid and setDigit rather than
     * RequestUtils.newBid.
     */
    public final void addTriplePanaBid() {
        boolean bidFound = false;
        for (Object obj : bids) {
            GameBid existingBid = (GameBid) obj;
            // Each stored digit is compared with the field through RequestUtils.textEquals.
            if (RequestUtils.textEquals(digitInput, existingBid.getDigit()) && existingBid.getSession().equals(session)) {
                RequestUtils.addPoints(pointsInput, Integer.parseInt(existingBid.getPoint()), existingBid);
                bidFound = true;
                break;
            }
        }
        if (!bidFound) {
            GameBid newBid = new GameBid();
            newBid.setDigit(digitInput.getText().toString().trim());
            RequestUtils.setPoints(pointsInput, newBid);
            newBid.setGameId(lotteryItem.gameId);
            newBid.set_id(lotteryItem.gameId);
            newBid.setGmetype(gameType);
            newBid.setPana("Triple Pana");
            RequestUtils.addBid(newBid, lotteryItem.gameName, session, bids, newBid);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        bidList.setLayoutManager(layoutManager);
        bidList.setAdapter(bidAdapter);
        bidAdapter.listener = this;
        bidAdapter.notifyDataSetChanged();
        updateTotals();
        digitInput.setText(null);
        pointsInput.setText(null);
        digitInput.requestFocus();
    }

    /**
     * Replaces bids with panas of the ticked kinds that match the three position inputs, where an
     * empty input acts as a wildcard. Example: 1, empty, 5 builds "1.5", which takes 125 or 145
     * when the ticked kind contains them. If no checkbox is ticked, bids ends up empty.
     */
    public final void addChoiceBids() {
        bids.clear();
        ArrayList<String[]> patternGroups = (ArrayList<String[]>) GameDataStore.getPanaRows();
        String digitOne = digitOneInput.getText().toString().trim();
        String digitTwo = digitTwoInput.getText().toString().trim();
        String digitThree = digitThreeInput.getText().toString().trim();

        for (String[] patternGroup : patternGroups) {
            for (String pattern : patternGroup) {
                String jodi = String.valueOf(pattern);
                boolean bidFound;

                if (singlePanaCheck.isChecked() && ViewFinder.isSinglePana(jodi) && !jodi.equals("0")) {
                    // An empty position matches any digit
                    if (digitOne.isEmpty()) {
                        // The dot stays in the local variable for every later pana, so each
                        // position is substituted at most once per call.
                        digitOne = ".";
                    }

                    if (digitTwo.isEmpty()) {
                        digitTwo = ".";
                    }

                    if (digitThree.isEmpty()) {
                        digitThree = ".";
                    }

                    // matches() requires the whole pana to fit the three-position pattern.
                    Pattern patternRegex = Pattern.compile(digitOne + digitTwo + digitThree);
                    Matcher matcher = patternRegex.matcher(jodi);

                    if (matcher.matches()) {
                        bidFound = false;
                        for (Object obj : bids) {
                            GameBid existingBid = (GameBid) obj;
                            if (existingBid.getDigit().equals(jodi) && existingBid.getSession().equals(session)) {
                                RequestUtils.addPoints(pointsInput, Integer.parseInt(existingBid.getPoint()), existingBid);
                                bidFound = true;
                                break;
                            }
                        }

                        if (!bidFound) {
                            GameBid newBid = RequestUtils.newBid(jodi);
                            RequestUtils.setPoints(pointsInput, newBid);
                            newBid.setGameId(lotteryItem.gameId);
                            newBid.set_id(lotteryItem.gameId);
                            newBid.setGmetype(gameType);
                            newBid.setPana("Single Pana");
                            RequestUtils.addBid(newBid, lotteryItem.gameName, session, bids, newBid);
                        }
                    }
                }

                // Same match for double panas. The wildcards may already have been set by the
                // single block.
                if (doublePanaCheck.isChecked() && ViewFinder.isDoublePana(jodi) && !jodi.equals("0")) {
                    if (digitOne.isEmpty()) {
                        digitOne = ".";
                    }

                    if (digitTwo.isEmpty()) {
                        digitTwo = ".";
                    }

                    if (digitThree.isEmpty()) {
                        digitThree = ".";
                    }

                    Pattern patternRegex = Pattern.compile(digitOne + digitTwo + digitThree);
                    Matcher matcher = patternRegex.matcher(jodi);

                    if (matcher.matches()) {
                        bidFound = false;
                        for (Object obj : bids) {
                            GameBid existingBid = (GameBid) obj;
                            if (existingBid.getDigit().equals(jodi) && existingBid.getSession().equals(session)) {
                                RequestUtils.addPoints(pointsInput, Integer.parseInt(existingBid.getPoint()), existingBid);
                                bidFound = true;
                                break;
                            }
                        }

                        if (!bidFound) {
                            GameBid newBid = RequestUtils.newBid(jodi);
                            RequestUtils.setPoints(pointsInput, newBid);
                            newBid.setGameId(lotteryItem.gameId);
                            newBid.set_id(lotteryItem.gameId);
                            newBid.setGmetype(gameType);
                            newBid.setPana("Double Pana");
                            RequestUtils.addBid(newBid, lotteryItem.gameName, session, bids, newBid);
                        }
                    }
                }

                // Same match for triple panas.
                if (triplePanaCheck.isChecked() && ViewFinder.isTriplePana(jodi) && !jodi.equals("0")) {
                    if (digitOne.isEmpty()) {
                        digitOne = ".";
                    }

                    if (digitTwo.isEmpty()) {
                        digitTwo = ".";
                    }

                    if (digitThree.isEmpty()) {
                        digitThree = ".";
                    }

                    Pattern patternRegex = Pattern.compile(digitOne + digitTwo + digitThree);
                    Matcher matcher = patternRegex.matcher(jodi);

                    if (matcher.matches()) {
                        bidFound = false;
                        for (Object obj : bids) {
                            GameBid existingBid = (GameBid) obj;
                            if (existingBid.getDigit().equals(jodi) && existingBid.getSession().equals(session)) {
                                RequestUtils.addPoints(pointsInput, Integer.parseInt(existingBid.getPoint()), existingBid);
                                bidFound = true;
                                break;
                            }
                        }

                        if (!bidFound) {
                            GameBid newBid = RequestUtils.newBid(jodi);
                            RequestUtils.setPoints(pointsInput, newBid);
                            newBid.setGameId(lotteryItem.gameId);
                            newBid.set_id(lotteryItem.gameId);
                            newBid.setGmetype(gameType);
                            newBid.setPana("Triple Pana");
                            RequestUtils.addBid(newBid, lotteryItem.gameName, session, bids, newBid);
                        }
                    }
                }
            }
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        bidList.setLayoutManager(layoutManager);
        bidList.setAdapter(bidAdapter);
        bidAdapter.listener = this;
        bidAdapter.notifyDataSetChanged();
        updateTotals();
        // The three position fields are emptied, which fires their StarlinePlayTextWatcher
        // instances, and focus goes back to the first one.
        digitOneInput.setText(null);
        digitThreeInput.setText(null);
        digitTwoInput.setText(null);
        pointsInput.setText(null);
        digitOneInput.requestFocus();
    }

}
