/*
 * Builds a bid slip on one Android screen for game types "1" to "18", each chosen by intent extras
 * together with a "single" or "bulk" layout. onCreate looks up the views, reads the game record
 * and session from the intent, then shows, labels and filters the inputs the chosen type needs and
 * attaches text watchers and click listeners. It also queues two signed network requests.
 * submitBid checks the typed values and the points range kept in shared preferences, then calls
 * one add method for the active type; addDigitBid and addPanasByDigitSum take a digit passed in
 * from outside instead. On success every add path writes into the shared bids list, refreshes an
 * adapter and calls updateSummary, and removeBid takes entries out again.
 */
package com.dp777.dp777app.mainproject;

import com.google.gson.JsonObject;
import android.os.Bundle;
import android.text.InputFilter;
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

import app.handlers.BidAdapter2;
import com.dp777.dp777app.utils.BaseActivity;
import com.dp777.dp777app.utils.RequestSigner;
import formatters.StringFormatter;
import checks.ViewFinder;
import requests.RequestUtils;
import network.ApiClient;
import prefs.PrefsHelper;
import models.ChartItem;
import data.GameDataStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

// Bid entry screen for all game types: builds the bid slip from digit, pana and sangam inputs.
// The game type and layout ("single" or "bulk") decide which inputs and labels are shown.
public class PlayActivity extends BaseActivity implements BidPlacer, BidListener, ClassTypeFactory {

    // Number of bids currently in the slip
    public TextView bidCountText;
    /**
     * Header back arrow; onCreate gives it ClickListener index 0.
     */
    public ImageView backButton;
    /**
     * Main entry field. Depending on the game type it holds a digit, a jodi, a pana, up to ten
     * digits, or the first pana of a sangam. onCreate sets its length filter per type: 1 for types
     * 1, 8 and 16; 2 for types 2, 7, 12 and 15; 3 for types 3 to 6, 17 and 18; and 10 for types 10
     * and 11.
     */
    public AutoCompleteTextView digitInput;
    // Bid slip entries
    public final ArrayList<GameBid> bids = new ArrayList<>();
    // RecyclerViews: digit grid (bulk layouts) and bid list
    public RecyclerView digitGrid, bidList;
    /**
     * bidListAdapter is created anew in each game-type block of onCreate and shows the slip in
     * bidList. digitGridAdapter is built only for type 1 bulk, and panaGridAdapter only for types
     * 3 and 4 bulk. Both of the grid adapters are shown in digitGrid.
     */
    public BidAdapter2 bidListAdapter, digitGridAdapter, panaGridAdapter;
    // Rows hidden or shown in the bulk layouts
    public LinearLayout digitRowLayout, panaRowLayout;

    // ── State fields ──────────────────────────────────────────────
    // Game type: "1", "2", … "18"
    public String gameType = "";
    // BID layout: "single" or "bulk"
    public String layoutType = "";
    // 1 = Open, 2 = Close
    public String gameStatus = "";
    // Active session: "OPEN" or "CLOSE"
    public String session = "OPEN";
    // Full game record
    public ChartItem gameInfo;
    // Header labels of the input and bid list columns
    public TextView typeLabel, bulkTypeLabel, digitLabel, pointsLabel, sessionLabel;
    /**
     * Gets ClickListener index 3 at the end of onCreate, after the per-type setup has run.
     */
    public AppCompatButton submitButton;
    // Special UI elements shown only for certain game types
    public RelativeLayout gridContainer;
    /**
     * These are the containers whose visibility the game-type blocks in onCreate switch.
     * summaryLayout is also toggled by updateSummary each time the slip changes.
     */
    public LinearLayout summaryLayout, choiceFirstLayout, choiceSecondLayout,
            extraRowLayout, sangamLayout, jodiBulkLayout, jodiLayout;
    // Total points of the slip
    public TextView totalPointsText;
    /**
     * Gets ClickListener index 1. The bulk blocks for types 1, 3 and 4 hide this button and set it
     * neither clickable nor enabled, so on those screens bids come from the grid.
     */
    public AppCompatButton bulkAddButton;
    /**
     * Points for the next bid. Before any add method runs, submitBid requires this field to be
     * non-empty and its value to lie between minbitpoint and maxbitpoint. In type 2 bulk it also
     * gets a two-character filter and its own text watcher.
     */
    public EditText pointsInput;
    /**
     * These checkboxes choose the pana kinds that types 8 and 9 include. In addSpdpTpBids and
     * addChoicePanas each checked box runs its own block of matching.
     */
    public CheckBox singleCheckBox, doubleCheckBox, tripleCheckBox;
    /**
     * Inputs for type 13, each limited to one character. In addJodiFromPatterns the first fixes a
     * jodi's leading digit and the second its trailing digit.
     */
    public AutoCompleteTextView jodiFirstInput, jodiSecondInput;
    // Header title showing game name and board
    public TextView titleText;
    // Scrolling text showing the game name and session
    public TextView gameStatusText;
    // All panas flattened from the pana table — used for sangam dropdowns and checks
    public ArrayList allPanas;
    // Pana lists loaded from resources
    public String[] singlePanas, doublePanas, bulkSinglePanas;
    /**
     * Ten three-of-a-kind panas, used for the type 5 dropdown, the type 5 membership check and the
     * "triple" case of addPanasByDigitSum. The digit sum of ddd is 3×d, and 3×d mod 10 takes each
     * value 0 to 9 exactly once. Each final digit therefore selects exactly one entry; for example
     * 4 selects 888, whose sum is 24.
     */
    public final String[] triplePanas = new String[]{
            "000", "111", "222", "333", "444", "555", "666", "777", "888", "999"};
    /**
     * Twenty fixed jodis offered as the type 7 autocomplete. submitBid uses containsItem to refuse
     * a type 7 entry that is not in this array.
     */
    public final String[] jodiDigits = {
            "00", "05", "11", "16", "22", "27", "33", "38", "44", "49",
            "55", "50", "66", "61", "77", "72", "88", "83", "99", "94"};
    /**
     * Odd or even choice for type 14. addOddEvenDigits compares the group's checked id with the
     * ids of the two radio buttons looked up in onCreate.
     */
    public RadioGroup panaRadioGroup;
    // Odd open digits: 1 3 5 7 9 — even open digits: 0 2 4 6 8 (used with RadioGroup)
    public final String[] oddDigits = new String[]{"1", "3", "5", "7", "9"};
    public final String[] evenDigits = new String[]{"0", "2", "4", "6", "8"};
    public TextView footerLabel;

    // ── Bulk Jodi (Game type 12): adds every jodi of the jodi table row containing the input ──
    public final void addBulkJodi() {
        // Reads the jodi rows from GameDataStore on each call, so any change to the store shows up
        // at the next submit.
        ArrayList<String[]> data = GameDataStore.getJodiRows();
        for (String[] arr : data) {
            // A row is chosen when its Arrays.toString text, such as "[12, 17, 21]", contains the
            // trimmed input as a substring. Only the first such row is used, because of the break
            // after the inner loop. If no row matches, nothing is added, but the list is still
            // refreshed and the inputs cleared.
            if (!Arrays.toString(arr).contains(digitInput.getText().toString().trim()))
                continue;

            for (String s : arr) {
                boolean exists = false;
                for (GameBid b : bids) {
                    // Jodi entries are compared on digit alone; no session test is made, unlike
                    // the pana methods.
                    if (b.getDigit().equals(String.valueOf(s))) {
                        exists = true;
                        int existing = Integer.parseInt(b.getPoint());
                        // On a match, the stored point text is parsed and passed with pointsInput
                        // to RequestUtils.addPoints for that bid. The search then stops, so the
                        // jodi keeps a single entry.
                        RequestUtils.addPoints(pointsInput, existing, b);
                        break;
                    }
                }
                if (!exists) {
                    GameBid bid = new GameBid();
                    bid.setDigit(String.valueOf(s));
                    RequestUtils.setPoints(pointsInput, bid);
                    bid.setGameId(gameInfo.gameId);
                    bid.set_id(gameInfo.gameId);
                    bid.setGmetype(gameType);
                    bid.setPana("Jodi Digit");
                    // The third argument is "" here. The half-sangam methods pass "OPEN" or
                    // "CLOSE" in this position, and their duplicate checks later compare
                    // getSession() with those same strings.
                    RequestUtils.addBid(bid, gameInfo.gameName, "", bids, bid);
                }
            }
            // This break leaves the row loop after the first matching row, so at most one row's
            // jodis are added per submit.
            break;
        }
        // The layout manager, adapter and listener are set on every add rather than once. This
        // binds bidList to whichever bidListAdapter the game-type block in onCreate created. It
        // also points the adapter's listener at this activity, which implements BidListener and
        // removeBid.
        LinearLayoutManager llm = new LinearLayoutManager(this);
        bidList.setLayoutManager(llm);
        bidList.setAdapter(bidListAdapter);
        bidListAdapter.listener = this;
        bidListAdapter.notifyDataSetChanged();
        updateSummary();
        // The digit and points fields are cleared and focus returns to the digit field, so the
        // next bid needs both values typed again.
        digitInput.setText(null);
        pointsInput.setText(null);
        digitInput.requestFocus();
    }

    // ── Jodi Single (Game type 2): consolidates points if same 2-digit jodi already in slip ──
    public final void addJodiBid() {
        // Type 2 single. A jodi already in the slip is topped up instead of getting a second
        // entry. For example, entering 45 with 10 points and then 45 with 20 leaves one 45 entry,
        // updated by RequestUtils.addPoints from 10 and the new input.
        boolean exists = false;
        for (GameBid b : bids) {
            String s = b.getDigit();
            // RequestUtils.textEquals receives the input field and the stored digit; submitBid
            // uses the same helper to test fields against "".
            if (RequestUtils.textEquals(digitInput, s)) {
                exists = true;
                int existing = Integer.parseInt(b.getPoint());
                RequestUtils.addPoints(pointsInput, existing, b);
                break;
            }
        }
        if (!exists) {
            GameBid bid = new GameBid();
            // The new entry stores the trimmed text, while later duplicate checks compare through
            // textEquals against the field itself.
            bid.setDigit(digitInput.getText().toString().trim());
            RequestUtils.setPoints(pointsInput, bid);
            bid.setGameId(gameInfo.gameId);
            bid.set_id(gameInfo.gameId);
            bid.setGmetype(gameType);
            bid.setPana("Jodi Digit");
            RequestUtils.addBid(bid, gameInfo.gameName, "", bids, bid);
        }
        LinearLayoutManager llm = new LinearLayoutManager(this);
        bidList.setLayoutManager(llm);
        bidList.setAdapter(bidListAdapter);
        bidListAdapter.listener = this;
        bidListAdapter.notifyDataSetChanged();
        updateSummary();
        digitInput.setText(null);
        pointsInput.setText(null);
        digitInput.requestFocus();
    }

    // ── Update bid count & total points display ───────────────────
    public final void updateSummary() {
        // With an empty slip only the summary layout's visibility changes. The count and total
        // labels keep their last text until a bid is added again.
        if (bids.size() == 0)
            summaryLayout.setVisibility(8);
        else {
            // The total is the plain int sum of each bid's point text. For example, bids of 10, 25
            // and 5 show a count of 3 and a total of 40. Every getPoint() must parse as an int, or
            // parseInt throws a NumberFormatException.
            int totalAmount = 0;
            for (GameBid b : bids) {
                totalAmount += Integer.parseInt(b.getPoint());
            }
            // String.valueOf is needed because TextView.setText(int) would treat a bare int as a
            // resource id.
            bidCountText.setText(String.valueOf(bids.size()));
            totalPointsText.setText(String.valueOf(totalAmount));
            summaryLayout.setVisibility(0);
        }
    }

    // Returns true if the value is one of the given panas
    public final boolean containsItem(String[] pana, String pana2) {
        // A linear scan with exact equals. submitBid passes trimmed text, so "123 " with a
        // trailing space still matches "123". An empty array gives false.
        boolean isfound = false;
        for (String s : pana) {
            if (s.equals(pana2)) {
                isfound = true;
                break;
            }
        }
        return isfound;
    }

    // ── Bulk SP (Game type 6): adds all panas from the single row matching the input ──
    public final void addBulkPanaFromTable() {
        // Uses the same first-matching-row search as addBulkJodi, but over the pana rows and with
        // a duplicate check that also tests the session.
        ArrayList<String[]> data = GameDataStore.getPanaRows();
        String type;
        for (String[] arr : data) {
            // The match is a substring test on the printed row text, so the three-character input
            // only needs to appear somewhere in that text.
            if (!Arrays.toString(arr).contains(digitInput.getText().toString().trim()))
                continue;
            for (String s : arr) {
                boolean exists = false;
                for (GameBid b : bids) {
                    // Here a duplicate must share both the digit and the current session, so the
                    // same pana in OPEN and in CLOSE stays as two entries.
                    if (b.getDigit().equals(String.valueOf(s)) && b.getSession().equals(session)) {
                        exists = true;
                        int existing = Integer.parseInt(b.getPoint());
                        RequestUtils.addPoints(pointsInput, existing, b);
                        break;
                    }
                }
                // The label comes from maxRepeatCount: no repeat gives Single Pana, one pair gives
                // Double Pana and three equal digits give Triple Pana. For example, 128 gives 0,
                // 355 gives 2 and 444 gives 3. The label is worked out for every value, including
                // ones that are only topped up.
                type = null;
                if (maxRepeatCount(s) == 0)
                    type = "Single Pana";
                if (maxRepeatCount(s) == 2)
                    type = "Double Pana";
                if (maxRepeatCount(s) == 3)
                    type = "Triple Pana";

                if (!exists) {
                    // Unlike addJodiBid, the entry is filled field by field and appended directly
                    // to bids, with gamename and session set here rather than through addBid.
                    GameBid bid = RequestUtils.newBid(s);
                    RequestUtils.setPoints(pointsInput, bid);
                    bid.setGameId(gameInfo.gameId);
                    bid.set_id(gameInfo.gameId);
                    bid.setGmetype(gameType);
                    bid.setPana(type);
                    bid.setGamename(gameInfo.gameName);
                    bid.setSession(session);
                    bids.add(bid);
                }
            }
            // Stops after the first matching row, as in addBulkJodi.
            break;
        }
        LinearLayoutManager llm = new LinearLayoutManager(this);
        bidList.setLayoutManager(llm);
        bidList.setAdapter(bidListAdapter);
        bidListAdapter.listener = this;
        bidListAdapter.notifyDataSetChanged();
        updateSummary();
        digitInput.setText(null);
        pointsInput.setText(null);
        digitInput.requestFocus();
    }

    // ── Jodi from list (Game type 7): consolidates points if jodi already added ──
    public final void addJodiFromList() {
        // Type 7 follows the same steps as addJodiBid. submitBid has already checked the value
        // against jodiDigits, so only those twenty jodis arrive here from there.
        boolean exists = false;
        for (GameBid b : bids) {
            String s = b.getDigit();
            // The match ignores the session; jodi entries are added with "" in the addBid session
            // position.
            if (RequestUtils.textEquals(digitInput, s)) {
                exists = true;
                int existing = Integer.parseInt(b.getPoint());
                RequestUtils.addPoints(pointsInput, existing, b);
                break;
            }
        }
        if (!exists) {
            GameBid bid = new GameBid();
            bid.setDigit(digitInput.getText().toString().trim());
            RequestUtils.setPoints(pointsInput, bid);
            bid.setGameId(gameInfo.gameId);
            bid.set_id(gameInfo.gameId);
            bid.setGmetype(gameType);
            bid.setPana("Jodi Digit");
            RequestUtils.addBid(bid, gameInfo.gameName, "", bids, bid);
        }
        LinearLayoutManager llm = new LinearLayoutManager(this);
        bidList.setLayoutManager(llm);
        bidList.setAdapter(bidListAdapter);
        bidListAdapter.listener = this;
        bidListAdapter.notifyDataSetChanged();
        updateSummary();
        digitInput.setText(null);
        pointsInput.setText(null);
        digitInput.requestFocus();
    }

    // Returns the count of the last repeated character found (0 if no character repeats)
    public final int maxRepeatCount(String traString) {
        // Counts each character, then keeps the count of the last entry above 1 in HashMap
        // iteration order, which is not necessarily the largest. In a three-character pana at most
        // one character can repeat, so the result there is exact: 0, 2 or 3. For longer strings
        // with two repeated characters the result depends on that iteration order.
        Map<Character, Integer> charCountHashMap = new HashMap<Character, Integer>();
        int strCharMaxCount = 0;

        for (char ch : traString.toCharArray()) {
            if (charCountHashMap.containsKey(ch)) {
                charCountHashMap.put(ch, charCountHashMap.get(ch) + 1);
            } else {
                charCountHashMap.put(ch, 1);
            }
        }
        // Entries with count 1 are skipped, so a string with all characters distinct returns the
        // initial 0.
        for (Map.Entry<Character, Integer> entry : charCountHashMap.entrySet()) {
            if (entry.getValue() > 1) {
                strCharMaxCount = entry.getValue();
            }
        }
        return strCharMaxCount;
    }

    // ── Single Digit (Game type 1): consolidates points if same digit already in slip ──
    public final void addSingleDigit() {
        // Type 1 single. The loop uses a raw Iterator with a cast. A match needs the same digit
        // and the current value of session, so a digit 5 OPEN entry and a 5 CLOSE entry stay
        // separate.
        boolean exists = false;

        for (Iterator iterator = bids.iterator(); iterator.hasNext(); ) {
            GameBid s = (GameBid) iterator.next();
            String digit = s.getDigit();
            // Both conditions must hold before the stored points are parsed and passed to
            // RequestUtils.addPoints; the loop then ends at the first hit.
            if (RequestUtils.textEquals(digitInput, digit) && s.getSession().equals(session)) {
                exists = true;
                int p = Integer.parseInt(s.getPoint());
                RequestUtils.addPoints(pointsInput, p, s);
                break;
            }
        }

        if (!exists) {
            GameBid bid = new GameBid();
            // New entries store the trimmed digit, the game id in both gameId and _id, the game
            // type, the Single Digit label, the game name and the session.
            bid.setDigit(digitInput.getText().toString().trim());
            RequestUtils.setPoints(pointsInput, bid);
            bid.setGameId(gameInfo.gameId);
            bid.set_id(gameInfo.gameId);
            bid.setGmetype(gameType);
            bid.setPana("Single Digit");
            bid.setGamename(gameInfo.gameName);
            bid.setSession(session);
            bids.add(bid);
        }

        LinearLayoutManager llm = new LinearLayoutManager(this);
        bidList.setLayoutManager(llm);
        bidList.setAdapter(bidListAdapter);
        bidListAdapter.listener = this;
        bidListAdapter.notifyDataSetChanged();
        updateSummary();
        digitInput.setText(null);
        pointsInput.setText(null);
        digitInput.requestFocus();
    }

    // ── Single Pana (Game type 3): consolidates points if same pana already in slip ──
    public final void addSinglePana() {
        // Type 3 single. submitBid calls this only after checking the text against singlePanas, so
        // on that path the stored value is one of those panas.
        boolean exists = false;

        for (Iterator iterator = bids.iterator(); iterator.hasNext(); ) {
            GameBid s = (GameBid) iterator.next();
            String digit = s.getDigit();
            // The duplicate test needs both the pana and the session to match, as for single
            // digits.
            if (RequestUtils.textEquals(digitInput, digit) && s.getSession().equals(session)) {
                exists = true;
                int existing = Integer.parseInt(s.getPoint());
                RequestUtils.addPoints(pointsInput, existing, s);
                break;
            }
        }

        if (!exists) {
            GameBid bid = new GameBid();
            bid.setDigit(digitInput.getText().toString().trim());
            RequestUtils.setPoints(pointsInput, bid);
            bid.setGameId(gameInfo.gameId);
            bid.set_id(gameInfo.gameId);
            bid.setGmetype(gameType);
            bid.setPana("Single Pana");
            bid.setGamename(gameInfo.gameName);
            bid.setSession(session);
            bids.add(bid);
        }

        LinearLayoutManager llm = new LinearLayoutManager(this);
        bidList.setLayoutManager(llm);
        bidList.setAdapter(bidListAdapter);
        bidListAdapter.listener = this;
        bidListAdapter.notifyDataSetChanged();
        updateSummary();
        digitInput.setText(null);
        pointsInput.setText(null);
        digitInput.requestFocus();
    }

    // ── Pana from Digits (Game type 10): adds all single panas made only of typed digits ──
    // e.g. input "1234" matches every single pana whose three digits all occur in it
    public final void addPanaFromDigits() {
        // The typed digits act as a set: a single pana is added when every one of its three
        // characters occurs somewhere in the input. With input 1234, the pana 142 qualifies, while
        // 125 does not because indexOf('5') returns -1.
        String digits = digitInput.getText().toString().trim();

        for (String s : singlePanas) {
            char[] array = s.toCharArray();
            // Only the first three characters of each listed pana are read, so every entry of
            // singlePanas must be at least three characters long or the array index throws.
            char[] digitChars = {array[0], array[1], array[2]};

            boolean matchAll = true;
            for (char d : digitChars) {
                if (digits.indexOf(d) == -1) {
                    matchAll = false;
                    break;
                }
            }

            // Each qualifying pana is handled on its own, so one submit can append many entries,
            // each carrying the same typed points.
            if (matchAll) {
                boolean exists = false;
                GameBid found = null;

                for (GameBid b : bids) {
                    if (b.getDigit().equals(s) && b.getSession().equals(session)) {
                        exists = true;
                        found = b;
                        break;
                    }
                }

                // found is set together with exists, so this branch always has a bid whose stored
                // points are topped up.
                if (exists && found != null) {
                    int existing = Integer.parseInt(found.getPoint());
                    RequestUtils.addPoints(pointsInput, existing, found);
                } else {
                    GameBid bid = RequestUtils.newBid(s);
                    RequestUtils.setPoints(pointsInput, bid);
                    bid.setGameId(gameInfo.gameId);
                    bid.set_id(gameInfo.gameId);
                    bid.setGmetype(gameType);
                    bid.setPana("Single Pana");
                    bid.setGamename(gameInfo.gameName);
                    bid.setSession(session);
                    bids.add(bid);
                }
            }
        }

        LinearLayoutManager llm = new LinearLayoutManager(this);
        bidList.setLayoutManager(llm);
        bidList.setAdapter(bidListAdapter);
        bidListAdapter.listener = this;
        bidListAdapter.notifyDataSetChanged();
        updateSummary();
        digitInput.setText(null);
        pointsInput.setText(null);
        digitInput.requestFocus();
    }

    // ── SPDPTP (Game type 8): adds the panas of each checked kind whose digit sum ends in the typed digit ──
    public final void addSpdpTpBids() {
        // Clearing first means each submit replaces the whole slip with the new selection,
        // dropping earlier entries of any session.
        bids.clear();
        ArrayList<String[]> data = GameDataStore.getPanaRows();
        for (String[] arr : data) {
            // Each table value is tested against all three checkboxes in turn. ViewFinder decides
            // its kind, and the value "0" is skipped in every branch.
            for (String s : arr) {
                String ss = String.valueOf(s);
                if (singleCheckBox.isChecked() && ViewFinder.isSinglePana(ss) && !ss.equals("0")) {
                    // Last digit of the digit sum: for 459, 4+5+9 = 18, whose last character is 8,
                    // so 459 is kept when the input is 8. For a one-digit sum such as 1+2+0 = 3,
                    // the whole sum is the last digit.
                    int total = Integer.parseInt(String.valueOf(ss.charAt(0)))
                            + Integer.parseInt(String.valueOf(ss.charAt(1)))
                            + Integer.parseInt(String.valueOf(ss.charAt(2)));
                    String digit = String.valueOf(String.valueOf(total).charAt(String.valueOf(total).length() - 1));
                    if (RequestUtils.textEquals(digitInput, digit)) {
                        boolean exists = false;
                        // Because the slip was just cleared, this search can only find a pana
                        // already added earlier in the same pass, for example one that appears in
                        // more than one table row.
                        for (GameBid b : bids) {
                            if (b.getDigit().equals(ss) && b.getSession().equals(session)) {
                                exists = true;
                                int existing = Integer.parseInt(b.getPoint());
                                RequestUtils.addPoints(pointsInput, existing, b);
                                break;
                            }
                        }
                        if (!exists) {
                            GameBid bid = RequestUtils.newBid(ss);
                            RequestUtils.setPoints(pointsInput, bid);
                            bid.setGameId(gameInfo.gameId);
                            bid.set_id(gameInfo.gameId);
                            bid.setGmetype(gameType);
                            bid.setPana("Single Pana");
                            bid.setGamename(gameInfo.gameName);
                            bid.setSession(session);
                            bids.add(bid);
                        }
                    }
                }
                // Same digit-sum test for values ViewFinder reports as double panas, stored with
                // the Double Pana label.
                if (doubleCheckBox.isChecked() && ViewFinder.isDoublePana(ss) && !ss.equals("0")) {
                    int total = Integer.parseInt(String.valueOf(ss.charAt(0)))
                            + Integer.parseInt(String.valueOf(ss.charAt(1)))
                            + Integer.parseInt(String.valueOf(ss.charAt(2)));
                    String digit = String.valueOf(String.valueOf(total).charAt(String.valueOf(total).length() - 1));
                    if (RequestUtils.textEquals(digitInput, digit)) {
                        boolean exists = false;
                        for (GameBid b : bids) {
                            if (b.getDigit().equals(ss) && b.getSession().equals(session)) {
                                exists = true;
                                int existing = Integer.parseInt(b.getPoint());
                                RequestUtils.addPoints(pointsInput, existing, b);
                                break;
                            }
                        }
                        if (!exists) {
                            GameBid bid = RequestUtils.newBid(ss);
                            RequestUtils.setPoints(pointsInput, bid);
                            bid.setGameId(gameInfo.gameId);
                            bid.set_id(gameInfo.gameId);
                            bid.setGmetype(gameType);
                            bid.setPana("Double Pana");
                            bid.setGamename(gameInfo.gameName);
                            bid.setSession(session);
                            bids.add(bid);
                        }
                    }
                }
                // Same digit-sum test for triple panas. Each triple matches only one typed digit,
                // because 3×d mod 10 differs for every d.
                if (tripleCheckBox.isChecked() && ViewFinder.isTriplePana(ss) && !ss.equals("0")) {
                    int total = Integer.parseInt(String.valueOf(ss.charAt(0)))
                            + Integer.parseInt(String.valueOf(ss.charAt(1)))
                            + Integer.parseInt(String.valueOf(ss.charAt(2)));
                    String digit = String.valueOf(String.valueOf(total).charAt(String.valueOf(total).length() - 1));
                    if (RequestUtils.textEquals(digitInput, digit)) {
                        boolean exists = false;
                        for (GameBid b : bids) {
                            if (b.getDigit().equals(ss) && b.getSession().equals(session)) {
                                exists = true;
                                int existing = Integer.parseInt(b.getPoint());
                                RequestUtils.addPoints(pointsInput, existing, b);
                                break;
                            }
                        }
                        if (!exists) {
                            GameBid bid = RequestUtils.newBid(ss);
                            RequestUtils.setPoints(pointsInput, bid);
                            bid.setGameId(gameInfo.gameId);
                            bid.set_id(gameInfo.gameId);
                            bid.setGmetype(gameType);
                            bid.setPana("Triple Pana");
                            bid.setGamename(gameInfo.gameName);
                            bid.setSession(session);
                            bids.add(bid);
                        }
                    }
                }
            }
        }
        LinearLayoutManager llm = new LinearLayoutManager(this);
        bidList.setLayoutManager(llm);
        bidList.setAdapter(bidListAdapter);
        bidListAdapter.listener = this;
        bidListAdapter.notifyDataSetChanged();
        updateSummary();
        digitInput.setText(null);
        pointsInput.setText(null);
        digitInput.requestFocus();
    }

    // ── Triple Pana (Game type 5): consolidates points if same triple already in slip ──
    public final void addTriplePana() {
        // Type 5 single. The while loop moves on with continue until both the digit and the
        // session match, then tops up that entry and stops.
        boolean exists = false;

        Iterator iterator = bids.iterator();
        GameBid s;
        while (iterator.hasNext()) {
            s = (GameBid) iterator.next();
            String digit = s.getDigit();
            // Either a different digit or a different session skips the bid, so the same triple in
            // another session is left untouched.
            if (!RequestUtils.textEquals(digitInput, digit)
                    || !s.getSession().equals(session)) continue;
            exists = true;
            int existing = Integer.parseInt(s.getPoint());
            RequestUtils.addPoints(pointsInput, existing, s);
            break;
        }

        if (!exists) {
            GameBid bid = new GameBid();
            bid.setDigit(digitInput.getText().toString().trim());
            RequestUtils.setPoints(pointsInput, bid);
            bid.setGameId(gameInfo.gameId);
            bid.set_id(gameInfo.gameId);
            bid.setGmetype(gameType);
            bid.setPana("Triple Pana");
            bid.setGamename(gameInfo.gameName);
            bid.setSession(session);
            bids.add(bid);
        }

        LinearLayoutManager llm = new LinearLayoutManager(this);
        bidList.setLayoutManager(llm);
        bidList.setAdapter(bidListAdapter);
        bidListAdapter.listener = this;
        bidListAdapter.notifyDataSetChanged();
        updateSummary();
        digitInput.setText(null);
        pointsInput.setText(null);
        digitInput.requestFocus();
    }


    // ── Pana by Digit Sum: adds every pana of the chosen kind whose digit sum ends in the given digit ──
    @Override
    public final void addPanasByDigitSum(String s, String s2) {
        // s is parsed as an int and compared with a digit-sum remainder, so it must be numeric
        // text. s2 picks the pana array. The pana grid adapters built in onCreate for types 3 and
        // 4 bulk are constructed with "single" and "double", matching two of the cases below.
        boolean isBatchAdded = false;
        // An empty points field builds a message from a string resource, the stored minimum, " to
        // " and the maximum. It passes the message and pointsInput to RequestUtils and returns
        // without touching the slip.
        if (RequestUtils.textEquals(pointsInput, "")) {
            StringBuilder sb4 = new StringBuilder();
            StringFormatter.appendString(this, 2131952050, sb4, " ");
            RequestUtils.appendPref(
                    getSharedPreferences("DP777a", 0),
                    "minbitpoint",
                    "",
                    sb4,
                    " to "
            );
            RequestUtils.appendPrefAndSetError(
                    getSharedPreferences("DP777a", 0),
                    "maxbitpoint",
                    "",
                    sb4,
                    pointsInput
            );
            return;
        }
        // The range is inclusive at both ends: with minbitpoint 10 and maxbitpoint 5000, both 10
        // and 5000 pass, while 9 falls through to the error block at the end. Both preference
        // values are parsed from the app's named preferences file on each call and must hold
        // integer text.
        if (RequestUtils.inputValue(pointsInput) >= Integer.parseInt(getSharedPreferences("DP777a", 0).getString("minbitpoint", ""))
                && RequestUtils.inputValue(pointsInput) <= Integer.parseInt(getSharedPreferences("DP777a", 0).getString("maxbitpoint", ""))) {
            // arr starts empty and bidType null, so an s2 other than the three names leaves both
            // unset.
            String[] arr = new String[0];
            String bidType = null;
            if (s2.equals("single")) {
                arr = singlePanas;
                bidType = "Single Pana";
            }
            if (s2.equals("double")) {
                arr = doublePanas;
                bidType = "Double Pana";
            }
            if (s2.equals("triple")) {
                arr = triplePanas;
                bidType = "Triple Pana";
            }
            // An unknown s2 returns here before the slip or the list is touched, and no error is
            // shown.
            if (arr.length == 0) {
                return;
            }
            String[] arr2 = arr;
            for (String item : arr2) {
                // digit sum of the pana
                if (item.chars().map(Character::getNumericValue).sum() % 10 == Integer.parseInt(s)) {
                    // Reset for each qualifying pana, so every pana gets its own top-up-or-add
                    // decision.
                    isBatchAdded = false;
                    Iterator iterator = bids.iterator();
                    while (true) {
                        if (!iterator.hasNext()) {
                            break;
                        }
                        GameBid find = (GameBid) iterator.next();
                        if (find.getDigit().equals(item) && find.getSession().equals(session)) {
                            int existing = Integer.parseInt(find.getPoint());
                            RequestUtils.addPoints(pointsInput, existing, find);
                            isBatchAdded = true;
                            break;
                        }
                    }
                    if (!isBatchAdded) {
                        GameBid newBid = RequestUtils.newBid(item);
                        RequestUtils.setPoints(pointsInput, newBid);
                        newBid.setGameId(gameInfo.gameId);
                        newBid.set_id(gameInfo.gameId);
                        newBid.setGmetype(gameType);
                        newBid.setPana(bidType);
                        newBid.setGamename(gameInfo.gameName);
                        newBid.setSession(session);
                        bids.add(newBid);
                    }
                }
            }
            // Unlike the submit-driven methods, no input is cleared here, so successive calls
            // reuse the typed points.
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            bidList.setLayoutManager(layoutManager);
            bidList.setAdapter(bidListAdapter);
            bidListAdapter.listener = this;
            bidListAdapter.notifyDataSetChanged();
            updateSummary();
            return;
        }
        // Points outside the range reach this block and get the same message as the empty case.
        StringBuilder sb = new StringBuilder();
        StringFormatter.appendString(this, 2131952050, sb, " ");
        RequestUtils.appendPref(
                getSharedPreferences("DP777a", 0),
                "minbitpoint",
                "",
                sb,
                " to "
        );
        RequestUtils.appendPrefAndSetError(
                getSharedPreferences("DP777a", 0),
                "maxbitpoint",
                "",
                sb,
                pointsInput
        );
    }

    // ── Adds or tops up a bid for a digit tapped in the digit grid ──
    @Override
    public final void addDigitBid(String s) {
        // Validation reads the preferences through PrefsHelper.getPrefs rather than
        // getSharedPreferences. It builds the message inline from the resource string, the
        // minimum, " to " and the maximum, then sets it as pointsInput's error.
        if (RequestUtils.textEquals(pointsInput, "")) {
            StringBuilder sb4 = new StringBuilder();
            sb4.append(getResources().getString(2131952050));
            sb4.append(" ");
            RequestUtils.appendPref(PrefsHelper.getPrefs(this), "minbitpoint", "", sb4, " to ");
            this.pointsInput.setError(sb4.append(PrefsHelper.getPrefs(this).getString("maxbitpoint", "")).toString());
            return;
        }
        // A value below the minimum or above the maximum is rejected, so both limits themselves
        // are accepted.
        if (RequestUtils.inputValue(pointsInput) < Integer.parseInt(PrefsHelper.getPrefs(this).getString("minbitpoint", ""))
                || RequestUtils.inputValue(pointsInput) > Integer.parseInt(PrefsHelper.getPrefs(this).getString("maxbitpoint", ""))) {
            StringBuilder sb = new StringBuilder();
            sb.append(getResources().getString(2131952050));
            sb.append(" ");
            RequestUtils.appendPref(PrefsHelper.getPrefs(this), "minbitpoint", "", sb, " to ");
            this.pointsInput.setError(sb.append(PrefsHelper.getPrefs(this).getString("maxbitpoint", "")).toString());
            return;
        }
        boolean isBatchAdded = false;
        Iterator iterator = bids.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }
            GameBid bid = (GameBid) iterator.next();
            // Matches the digit and the session, so repeated calls with the same digit top up one
            // entry.
            if (bid.getDigit().equals(s) && bid.getSession().equals(session)) {
                isBatchAdded = true;
                int existing = Integer.parseInt(bid.getPoint());
                RequestUtils.addPoints(pointsInput, existing, bid);
                break;
            }
        }
        if (!isBatchAdded) {
            GameBid newBid = RequestUtils.newBid(s);
            RequestUtils.setPoints(pointsInput, newBid);
            newBid.setGameId(gameInfo.gameId);
            newBid.set_id(gameInfo.gameId);
            newBid.setGmetype(gameType);
            // The label comes from panaType, which the matching game-type block in onCreate sets;
            // for type 1 bulk it is Single Digit.
            newBid.setPana(panaType);
            newBid.setGamename(gameInfo.gameName);
            newBid.setSession(session);
            bids.add(newBid);
        }
        // This refreshes the grid adapter, which was constructed with the bids list, rather than
        // bidListAdapter. The points field is left as typed, so it carries over to the next digit.
        digitGridAdapter.notifyDataSetChanged();
        updateSummary();
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(1024, 1024);
        // The layout must be set before the findViewById calls below, since each lookup searches
        // this content view.
        setContentView(2131558455);

        // Every view field used by the add and submit methods is filled here, so none of those
        // methods may run before onCreate.
        titleText = (TextView) findViewById(2131362159);
        backButton = (ImageView) findViewById(2131361893);
        gameStatusText = (TextView) findViewById(2131362504);
        digitInput = (AutoCompleteTextView) findViewById(2131362081);
        digitLabel = (TextView) findViewById(2131362610);
        pointsLabel = (TextView) findViewById(2131362630);
        sessionLabel = (TextView) findViewById(2131362636);
        typeLabel = (TextView) findViewById(2131362036);
        secondaryLabel = (TextView) findViewById(2131362037);
        sangamPanaInput = (AutoCompleteTextView) findViewById(2131362085);
        bulkTypeLabel = (TextView) findViewById(2131362629);
        bidCountText = (TextView) findViewById(2131362650);
        totalPointsText = (TextView) findViewById(2131362635);
        jodiFirstInput = (AutoCompleteTextView) findViewById(2131362035);
        jodiSecondInput = (AutoCompleteTextView) findViewById(2131362038);
        singleCheckBox = (CheckBox) findViewById(2131361974);
        doubleCheckBox = (CheckBox) findViewById(2131361969);
        tripleCheckBox = (CheckBox) findViewById(2131361975);
        pointsInput = (EditText) findViewById(2131362092);
        choiceDigit1Input = (EditText) findViewById(2131362082);
        choiceDigit2Input = (EditText) findViewById(2131362083);
        choiceDigit3Input = (EditText) findViewById(2131362084);
        footerLabel = (TextView) findViewById(2131362674);
        bulkAddButton = (AppCompatButton) findViewById(2131361934);
        jodiLayout = (LinearLayout) findViewById(2131362260);
        digitRowLayout = (LinearLayout) findViewById(2131362249);
        panaRowLayout = (LinearLayout) findViewById(2131361907);
        jodiRowLayout = (LinearLayout) findViewById(2131362250);
        oddEvenLayout = (LinearLayout) findViewById(2131362251);
        panaRadioGroup = (RadioGroup) findViewById(2131362458);
        // These two radio buttons' ids are the ones addOddEvenDigits compares with the group's
        // checked id. This button's id selects oddDigits, and evenRadioBtn's id selects
        // evenDigits.
        RadioButton panaRadioBtn = (RadioButton) findViewById(2131362459);
        RadioButton evenRadioBtn = (RadioButton) findViewById(2131362453);
        summaryLayout = (LinearLayout) findViewById(2131362256);
        choiceFirstLayout = (LinearLayout) findViewById(2131362261);
        choiceSecondLayout = (LinearLayout) findViewById(2131362245);
        extraRowLayout = (LinearLayout) findViewById(2131362255);
        sangamLayout = (LinearLayout) findViewById(2131362259);
        jodiBulkLayout = (LinearLayout) findViewById(2131361937);
        gridContainer = (RelativeLayout) findViewById(2131362243);
        digitGrid = (RecyclerView) findViewById(2131362462);
        bidList = (RecyclerView) findViewById(2131361903);
        submitButton = (AppCompatButton) findViewById(2131362438);

        // The pana lists come from string array resources. Their contents decide what the type 3,
        // 4, 6, 10 and 11 inputs accept and what addPanasByDigitSum can add.
        singlePanas = getResources().getStringArray(2130903051);
        doublePanas = getResources().getStringArray(2130903044);
        bulkSinglePanas = getResources().getStringArray(2130903049);

        // Build flat pana list once at startup — used by ArrayAdapter for dropdowns
        allPanas = new ArrayList();
        // allPanas receives every value of every pana row in row order, duplicates included. Types
        // 16 to 18 use it for their dropdowns and for the contains checks in submitBid.
        ArrayList<String[]> tableRows = GameDataStore.getPanaRows();
        for (String[] strArray : tableRows) {
            for (String str : strArray) {
                allPanas.add(str);
            }
        }

        // The game record, type, layout and status come from intent extras. gameType, layoutType
        // and gameStatus are compared with equals below, so each extra must be present or the
        // first comparison throws a NullPointerException.
        gameInfo = (ChartItem) getIntent().getSerializableExtra("mDatagm");
        gameType = getIntent().getStringExtra("gmTyp");
        layoutType = getIntent().getStringExtra("layout");
        gameStatus = getIntent().getStringExtra("gameStus");

        // The title joins the game name with the board extra, separated by " - ".
        titleText.setText(gameInfo.gameName + " - " + getIntent().getStringExtra("board"));
        // Both labels are set selected; a TextView only runs marquee scrolling while it is
        // selected.
        gameStatusText.setSelected(true);
        titleText.setSelected(true);
        // Status "1" gives OPEN and "2" gives CLOSE. Any other value keeps the field's OPEN
        // default and leaves gameStatusText without text. The chosen session tags the entries
        // created with setSession(session) and decides their duplicate matching.
        if (gameStatus.equals("1")) {
            session = "OPEN";
            gameStatusText.setText(gameInfo.gameName + " " + session);
        } else if (gameStatus.equals("2")) {
            session = "CLOSE";
            gameStatusText.setText(gameInfo.gameName + " " + session);
        }

        // ClickListener gets one index per view: 0 for back, 1 for bulk add and 2 for the status
        // label. Index 3 goes to the submit button after the type setup.
        backButton.setOnClickListener(new ClickListener(this, 0));
        bulkAddButton.setOnClickListener(new ClickListener(this, 1));
        gameStatusText.setOnClickListener(new ClickListener(this, 2));

        // ── Configure inputs and labels for the game type and layout ─────────────────────
        // Game type 1 (Single Digit): Single layout — digit input only
        if (this.gameType.equals("1") && this.layoutType.equals("single")) {
            // Each block below runs only for its exact type and layout pair. A pair with no block
            // leaves bidListAdapter null, which the add methods and removeBid later use.
            this.digitInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            this.digitLabel.setText(2131951761);
            this.pointsLabel.setText(2131952049);
            this.sessionLabel.setText(2131952123);
            this.bidListAdapter = new BidAdapter2(this, bids, 2);
            // BidTextWatcher receives this activity and an index. Every watched field in this
            // method gets a different index, from 0 to 21.
            this.digitInput.addTextChangedListener(new BidTextWatcher(this, 17));
            panaType = "Single Digit";
        }
        // Game type 1 (Single Digit): Bulk layout — digit grid 0-9
        if (gameType.equals("1") && layoutType.equals("bulk")) {
            // The bulk digit layout hides the digit row, the pana row and the add button, disables
            // the button, and shows the grid container instead.
            digitRowLayout.setVisibility(8);
            panaRowLayout.setVisibility(8);
            bulkAddButton.setVisibility(8);
            bulkAddButton.setClickable(false);
            bulkAddButton.setEnabled(false);
            gridContainer.setVisibility(0);

            digitLabel.setText("Digit");
            pointsLabel.setText("Points");
            sessionLabel.setText("Session");

            bidListAdapter = new BidAdapter2(this, bids, 2);
            // A three-column grid of the ten digits. digitGridAdapter receives the digit list, the
            // shared bids list and mode 1, and its listener is this activity, which implements
            // BidPlacer with addDigitBid.
            digitGrid.setLayoutManager(new GridLayoutManager(this, 3));
            String[] digits = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};
            digitGridAdapter = new BidAdapter2(
                    new ArrayList(Arrays.asList(digits)), bids, 1
            );
            digitGrid.setAdapter(digitGridAdapter);
            digitGridAdapter.listener = this;
            panaType = "Single Digit";

        }

        // Game type 2 (Jodi Digit): Single layout
        if (gameType.equals("2") && layoutType.equals("single")) {
            // Type 2 single clears the session header and hides jodiLayout; jodi entries are
            // stored with "" as their session.
            typeLabel.setText(2131951780);
            digitLabel.setText(2131951863);
            pointsLabel.setText(2131952049);
            sessionLabel.setText("");

            digitInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
            jodiLayout.setVisibility(8);
            bidListAdapter = new BidAdapter2(this, bids, 2);
            digitInput.addTextChangedListener(new BidTextWatcher(this, 18));
            panaType = "Jodi Digit";
        }

        // Game type 2 (Jodi Digit): Bulk layout — text watcher on the points input
        if (gameType.equals("2") && layoutType.equals("bulk")) {
            typeLabel.setText(2131951790);
            bulkTypeLabel.setText(2131951780);
            digitLabel.setText(2131951863);
            pointsLabel.setText(2131952049);
            sessionLabel.setText("");

            // Type 2 bulk puts the two-character filter and the watcher on pointsInput rather than
            // on digitInput.
            pointsInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
            jodiLayout.setVisibility(8);
            jodiBulkLayout.setVisibility(8);
            bidListAdapter = new BidAdapter2(this, bids, 2);
            pointsInput.addTextChangedListener(new BidTextWatcher(this, 19));
            panaType = "Jodi Digit";
        }

        // Game type 3 (Single Pana): Single layout — autocomplete
        if (gameType.equals("3") && layoutType.equals("single")) {
            this.digitInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
            // The autocomplete offers singlePanas. submitBid still refuses any text missing from
            // that array, so picking from the dropdown is not required.
            ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, singlePanas);
            this.digitInput.setAdapter(adapter);
            this.typeLabel.setText(2131951793);
            this.digitLabel.setText(2131952024);
            this.pointsLabel.setText(2131952049);
            this.sessionLabel.setText(2131952123);

            this.bidListAdapter = new BidAdapter2(this, bids, 2);
            this.digitInput.addTextChangedListener(new BidTextWatcher(this, 20));
            panaType = "Single Pana";
        }

        // Game type 3 (Single Pana): Bulk layout with digit grid
        if (gameType.equals("3") && layoutType.equals("bulk")) {
            digitRowLayout.setVisibility(8);
            panaRowLayout.setVisibility(0);
            bulkAddButton.setVisibility(8);
            bulkAddButton.setClickable(false);
            bulkAddButton.setEnabled(false);
            gridContainer.setVisibility(0);


            digitLabel.setText(2131952024);
            pointsLabel.setText(2131952049);
            sessionLabel.setText(2131952123);

            bidListAdapter = new BidAdapter2(this, bids, 2);
            // Five columns of digits. panaGridAdapter is built with the string "single" and mode 3
            // instead of the bids list, and its listener is this activity, whose
            // addPanasByDigitSum handles s2 "single".
            digitGrid.setLayoutManager(new GridLayoutManager(this, 5));
            String[] digits = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};
            panaGridAdapter = new BidAdapter2(
                    new ArrayList(Arrays.asList(digits)), "single", 3
            );
            digitGrid.setAdapter(panaGridAdapter);
            panaGridAdapter.listener = this;
            this.panaType = "Single Pana";
        }

        // Game type 4 (Double Pana): Single layout — autocomplete
        if (gameType.equals("4") && layoutType.equals("single")) {
            this.digitInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
            this.typeLabel.setText(2131951779);
            this.digitLabel.setText(2131952024);
            this.pointsLabel.setText(2131952049);
            this.sessionLabel.setText(2131952123);

            // Same setup as type 3 single, but the dropdown and the later membership check use
            // doublePanas.
            ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, doublePanas);
            this.digitInput.setAdapter(adapter);
            this.bidListAdapter = new BidAdapter2(this, bids, 2);
            digitInput.addTextChangedListener(new BidTextWatcher(this, 21));
            panaType = "Double Pana";
        }

        // Game type 4 (Double Pana): Bulk layout with digit grid
        if (gameType.equals("4") && layoutType.equals("bulk")) {
            digitRowLayout.setVisibility(8);
            panaRowLayout.setVisibility(0);
            bulkAddButton.setVisibility(8);
            bulkAddButton.setClickable(false);
            bulkAddButton.setEnabled(false);
            gridContainer.setVisibility(0);

            digitLabel.setText(2131952024);
            pointsLabel.setText(2131952049);
            sessionLabel.setText(2131952123);

            bidListAdapter = new BidAdapter2(this, bids, 2);
            digitGrid.setLayoutManager(new GridLayoutManager(this, 5));
            String[] digits = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};
            // Same grid as type 3 bulk, with "double" matching the double case of
            // addPanasByDigitSum.
            this.panaGridAdapter = new BidAdapter2(
                    new ArrayList(Arrays.asList(digits)), "double", 3
            );
            this.digitGrid.setAdapter(this.panaGridAdapter);
            this.panaGridAdapter.listener = this;
            panaType = "Double Pana";
        }

        // Game type 5 (Triple Pana): Single layout — autocomplete
        if (gameType.equals("5") && layoutType.equals("single")) {
            this.digitInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
            this.typeLabel.setText(2131951794);
            this.digitLabel.setText(2131952024);
            this.pointsLabel.setText(2131952049);
            this.sessionLabel.setText(2131952123);
            // The dropdown is the ten fixed triples, the same array submitBid checks type 5
            // entries against.
            ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, triplePanas);
            this.digitInput.setAdapter(adapter);
            this.bidListAdapter = new BidAdapter2(this, bids, 2);
            digitInput.addTextChangedListener(new BidTextWatcher(this, 0));
            panaType = "Triple Pana";
        }

        // Game type 6 (Bulk SP): autocomplete of the bulk pana list
        if (gameType.equals("6") && layoutType.equals("bulk")) {
            this.digitInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
            this.typeLabel.setText(2131951789);
            this.digitLabel.setText(2131952024);
            this.pointsLabel.setText(2131952049);
            this.sessionLabel.setText(2131952123);
            // Type 6 offers bulkSinglePanas. A chosen pana then selects a whole table row in
            // addBulkPanaFromTable.
            ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, bulkSinglePanas);
            this.digitInput.setAdapter(adapter);
            this.bidListAdapter = new BidAdapter2(this, bids, 2);
            this.digitInput.addTextChangedListener(new BidTextWatcher(this, 1));
            panaType = "Single Pana";
        }

        // Game type 7 (Jodi Single list): autocomplete of 20 jodi combos
        if (gameType.equals("7") && layoutType.equals("single")) {
            this.typeLabel.setText(2131951791);
            this.digitLabel.setText(2131951863);
            this.pointsLabel.setText(2131952049);
            this.sessionLabel.setText("");

            this.digitInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
            this.jodiLayout.setVisibility(8);
            // The dropdown shows the twenty entries of jodiDigits, the only values submitBid
            // accepts for type 7.
            ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, jodiDigits);
            this.digitInput.setAdapter(adapter);
            this.bidListAdapter = new BidAdapter2(this, bids, 2);
            digitInput.addTextChangedListener(new BidTextWatcher(this, 2));
            panaType = "Jodi Digit";
        }

        // Game type 8 (SPDPTP): shows single + double + triple checkboxes
        if (this.gameType.equals("8") && this.layoutType.equals("bulk")) {
            this.typeLabel.setText(2131951792);
            this.digitLabel.setText(2131951761);
            this.pointsLabel.setText(2131952049);
            this.sessionLabel.setText(2131952123);

            this.digitInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            // Type 8 shows jodiLayout and the first choice row; the checkbox state read by
            // addSpdpTpBids comes from there.
            this.jodiLayout.setVisibility(0);
            this.choiceFirstLayout.setVisibility(0);
            this.bidListAdapter = new BidAdapter2(this, bids, 2);
            this.digitInput.addTextChangedListener(new BidTextWatcher(this, 3));
            panaType = "SPDPTP";
        }

        // Game type 9 (Choice SPDPTP): three single-digit inputs + pana checkboxes
        if (this.gameType.equals("9") && this.layoutType.equals("bulk")) {
            this.typeLabel.setText(2131951792);
            this.digitLabel.setText(2131951761);
            this.pointsLabel.setText(2131952049);
            this.sessionLabel.setText(2131952123);

            // Each choice input becomes one regex piece in addChoicePanas, so the one-character
            // filter keeps each piece to a single position.
            this.choiceDigit1Input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            this.choiceDigit2Input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            this.choiceDigit3Input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});

            this.jodiLayout.setVisibility(0);
            this.choiceFirstLayout.setVisibility(0);
            this.choiceSecondLayout.setVisibility(0);
            this.extraRowLayout.setVisibility(8);
            this.bidListAdapter = new BidAdapter2(this, bids, 2);

            this.choiceDigit1Input.addTextChangedListener(new BidTextWatcher(this, 4));
            this.choiceDigit2Input.addTextChangedListener(new BidTextWatcher(this, 5));
            this.choiceDigit3Input.addTextChangedListener(new BidTextWatcher(this, 6));
            panaType = "Choice SP DP TP";
        }

        // Game type 10 (Single Pana bulk): input of up to 10 digits
        if (this.gameType.equals("10") && this.layoutType.equals("bulk")) {
            // Ten characters leave room for all ten digits once. submitBid requires at least four
            // and refuses repeats. No text watcher is attached for types 10 and 11.
            this.digitInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
            this.typeLabel.setText(2131951782);
            this.digitLabel.setText(2131952024);
            this.pointsLabel.setText(2131952049);
            this.sessionLabel.setText(2131952123);

            this.bidListAdapter = new BidAdapter2(this, bids, 2);
            panaType = "Single Pana";
        }

        // Game type 11 (Double Pana bulk): input of up to 10 digits
        if (this.gameType.equals("11") && this.layoutType.equals("bulk")) {
            this.digitInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
            this.typeLabel.setText(2131951782);
            this.digitLabel.setText(2131952024);
            this.pointsLabel.setText(2131952049);
            this.sessionLabel.setText(2131952123);

            this.bidListAdapter = new BidAdapter2(this, bids, 2);
            panaType = "Double Pana";
        }

        // Game type 12 (Jodi bulk): 2-digit input
        if (this.gameType.equals("12") && this.layoutType.equals("bulk")) {
            // Type 12 takes a two-character jodi, and addBulkJodi uses it to pick a jodi table
            // row.
            this.typeLabel.setText(2131951780);
            this.digitLabel.setText(2131951863);
            this.pointsLabel.setText(2131952049);
            this.sessionLabel.setText("");

            this.digitInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
            this.jodiLayout.setVisibility(8);
            this.bidListAdapter = new BidAdapter2(this, bids, 2);
            this.digitInput.addTextChangedListener(new BidTextWatcher(this, 7));
            panaType = "Jodi Digit";
        }

        // Game type 13 (Jodi Play): first-digit and second-digit inputs
        if (this.gameType.equals("13") && this.layoutType.equals("bulk")) {
            this.digitLabel.setText(2131951863);
            this.pointsLabel.setText(2131952049);
            this.sessionLabel.setText("");

            // Type 13 shows the jodi row with two one-character inputs, each with its own watcher
            // index.
            this.jodiFirstInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            this.jodiSecondInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            this.jodiRowLayout.setVisibility(0);
            this.jodiLayout.setVisibility(8);
            this.extraRowLayout.setVisibility(8);
            this.bidListAdapter = new BidAdapter2(this, bids, 2);
            this.jodiFirstInput.addTextChangedListener(new BidTextWatcher(this, 8));
            this.jodiSecondInput.addTextChangedListener(new BidTextWatcher(this, 9));
            panaType = "Jodi Digit";
        }

        // Game type 14 (Odd/Even): shows odd/even radio toggle
        if (this.gameType.equals("14") && this.layoutType.equals("bulk")) {
            this.digitLabel.setText(2131951761);
            this.pointsLabel.setText(2131952049);
            this.sessionLabel.setText(2131952123);

            // Type 14 shows the odd/even row. It adds no filter or watcher on digitInput, because
            // addOddEvenDigits reads only the radio group and the points.
            this.jodiRowLayout.setVisibility(8);
            this.jodiLayout.setVisibility(0);
            this.oddEvenLayout.setVisibility(0);
            this.extraRowLayout.setVisibility(8);
            this.bidListAdapter = new BidAdapter2(this, bids, 2);
            panaType = "Single Digit";
        }

        // Game type 15 (Digit Pair): 2-digit input
        if (this.gameType.equals("15") && this.layoutType.equals("bulk")) {
            // The two characters allowed here are read by charAt(0) and charAt(1) in
            // addDigitPairBids.
            this.digitInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
            this.digitLabel.setText(2131951761);
            this.pointsLabel.setText(2131952049);
            this.sessionLabel.setText(2131952123);
            this.typeLabel.setText(2131951778);

            this.bidListAdapter = new BidAdapter2(this, bids, 2);
            this.digitInput.addTextChangedListener(new BidTextWatcher(this, 10));
            panaType = "Single Pana";
        }

        // Game type 16 (Half Sangam): digit input + pana autocomplete
        if (this.gameType.equals("16") && this.layoutType.equals("single")) {
            this.typeLabel.setText(2131951786);
            this.secondaryLabel.setText(2131951777);
            // Type 16 puts the single digit in digitInput and a three-character pana, offered from
            // allPanas, in sangamPanaInput.
            this.digitInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            this.sangamPanaInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
            this.digitLabel.setText(2131952068);
            this.pointsLabel.setText(2131952049);
            this.sessionLabel.setText("");

            ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, allPanas);
            this.sangamPanaInput.setAdapter(adapter);
            this.bidListAdapter = new BidAdapter2(this, bids, 2);
            this.sangamLayout.setVisibility(0);
            this.jodiLayout.setVisibility(8);
            digitInput.addTextChangedListener(new BidTextWatcher(this, 11));
            sangamPanaInput.addTextChangedListener(new BidTextWatcher(this, 12));
            panaType = "Half Sangam";
        }

        // Game type 17 (Half Sangam Close): pana autocomplete + digit input
        if (this.gameType.equals("17") && this.layoutType.equals("single")) {
            this.typeLabel.setText(2131951787);
            this.secondaryLabel.setText(2131951776);
            // Type 17 swaps the fields: digitInput holds the three-character pana with the
            // allPanas dropdown, and sangamPanaInput holds the one-character digit. submitBid
            // checks them in that order.
            this.digitInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
            this.sangamPanaInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            this.digitLabel.setText(2131952068);
            this.pointsLabel.setText(2131952049);
            this.sessionLabel.setText("");

            ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, allPanas);
            this.digitInput.setAdapter(adapter);
            this.bidListAdapter = new BidAdapter2(this, bids, 2);
            this.sangamLayout.setVisibility(0);
            this.jodiLayout.setVisibility(8);
            digitInput.addTextChangedListener(new BidTextWatcher(this, 13));
            sangamPanaInput.addTextChangedListener(new BidTextWatcher(this, 14));
            panaType = "Half Sangam";
        }

        // Game type 18 (Full Sangam): two pana autocompletes
        if (this.gameType.equals("18") && this.layoutType.equals("single")) {
            this.typeLabel.setText(2131951787);
            this.secondaryLabel.setText(2131951777);
            this.digitInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
            this.sangamPanaInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
            this.digitLabel.setText(2131952068);
            this.pointsLabel.setText(2131952049);
            this.sessionLabel.setText("");

            // One ArrayAdapter instance serves both sangam fields, since both hold panas from
            // allPanas.
            ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, allPanas);
            this.digitInput.setAdapter(adapter);
            this.sangamPanaInput.setAdapter(adapter);

            this.bidListAdapter = new BidAdapter2(this, bids, 2);
            this.sangamLayout.setVisibility(0);
            this.jodiLayout.setVisibility(8);
            this.digitInput.addTextChangedListener(new BidTextWatcher(this, 15));
            this.sangamPanaInput.addTextChangedListener(new BidTextWatcher(this, 16));
            this.panaType = "Full Sangam";
        }

        // Submit is wired last, after gameType, session and the adapters have their values.
        this.submitButton.setOnClickListener(new ClickListener(this, 3));

        // The wallet request body carries env_type plus the app key and the unique token read from
        // preferences.
        JsonObject params = new JsonObject();
        params.addProperty("env_type", "Prod");
        params.addProperty("app_key", getSharedPreferences("DP777a", 0).getString("appKey", ""));
        params.addProperty("unique_token", getSharedPreferences("DP777a", 0).getString("uniqueToken", ""));

        String jsonStringParam = params.toString();
        // A value from RequestUtils.timestamp(1000L) is passed with the exact JSON text to
        // RequestSigner.sign. The value, the signature and the JsonObject then all go into the
        // call, so the signature covers the text built just above.
        String s = RequestUtils.timestamp(1000L);
        String checkSignString = RequestSigner.sign(s, jsonStringParam);
        // The call is queued with enqueue and onCreate returns without waiting. ApiCallback gets
        // index 0 here and index 1 for the game-info call below.
        ApiClient.getInstance(this).api.getWalletBalance(s, checkSignString, params).enqueue(new ApiCallback(this, 0));
        JsonObject params2 = new JsonObject();

        params2.addProperty("env_type", "Prod");
        // The second body adds game_id from the game record and is signed with its own timestamp
        // value.
        params2.addProperty("game_id", gameInfo.gameId);
        params2.addProperty("app_key", getSharedPreferences("DP777a", 0).getString("appKey", ""));
        params2.addProperty("unique_token", getSharedPreferences("DP777a", 0).getString("uniqueToken", ""));
        String jsonString2 = params2.toString();
        String degreesCheckString2 = RequestUtils.timestamp(1000L);
        String checkSignString2 = RequestSigner.sign(degreesCheckString2, jsonString2);
        ApiClient.getInstance(this).api.fetchGameInfo(degreesCheckString2, checkSignString2, params2).enqueue(new ApiCallback(this, 1));
    }

    // ── Jodi Play (Game type 13) ──────────────────────────────────────────────────────
    // The first input selects all jodis starting with that digit, the second all jodis ending with it
    public final void addJodiFromPatterns() {
        // When both inputs are empty the slip is left as it is, but the list is still refreshed
        // and the fields cleared.
        if (!jodiFirstInput.getText().toString().equals("")
                || !jodiSecondInput.getText().toString().equals("")) {
            // Clearing here means each submit replaces the earlier jodis with the new selection.
            bids.clear();
            Pattern pattern;
            if (!jodiFirstInput.getText().toString().equals("")) {
                // The typed character plus "." forms a regex that must match the whole jodi. For
                // example, a first input of 3 gives "3.", which matches 30 to 39 where the string
                // array resource holds them.
                pattern = Pattern.compile(jodiFirstInput.getText()
                        .toString().trim() + ".");
                String[] arr = getResources().getStringArray(2130903048);
                for (String s : arr) {
                    if (pattern.matcher(s).matches()) {
                        GameBid bid = RequestUtils.newBid(s);
                        RequestUtils.setPoints(pointsInput, bid);
                        bid.setGameId(gameInfo.gameId);
                        bid.set_id(gameInfo.gameId);
                        bid.setGmetype(gameType);
                        bid.setPana("Jodi Digit");
                        RequestUtils.addBid(bid, gameInfo.gameName, "", bids, bid);
                    }
                }
            }
            // With both inputs filled, a jodi that the first pattern already added is skipped.
            if (!jodiSecondInput.getText().toString().equals("")) {
                pattern = Pattern.compile("." + jodiSecondInput.getText()
                        .toString().trim());
                String[] arr2 = getResources().getStringArray(2130903048);
                for (String s2 : arr2) {
                    // A second input of 5 gives ".5", matching 05, 15 and so on up to 95. The
                    // stream check compares digits only, so with first 3 and second 5 the jodi 35
                    // from the first pass is not added twice.
                    if (pattern.matcher(s2).matches() && bids.stream().noneMatch(b -> b.getDigit().equals(s2))) {
                        GameBid bid = RequestUtils.newBid(s2);
                        RequestUtils.setPoints(pointsInput, bid);
                        bid.setGameId(gameInfo.gameId);
                        bid.set_id(gameInfo.gameId);
                        bid.setGmetype(gameType);
                        bid.setPana("Jodi Digit");
                        RequestUtils.addBid(bid, gameInfo.gameName, "", bids, bid);
                    }
                }
            }
        }
        // The list and totals are refreshed even when no pattern matched anything.
        LinearLayoutManager llm = new LinearLayoutManager(this);
        bidList.setLayoutManager(llm);
        bidList.setAdapter(bidListAdapter);
        bidListAdapter.listener = this;
        bidListAdapter.notifyDataSetChanged();
        updateSummary();
        // Both jodi inputs and the points are cleared, and focus returns to the first jodi input.
        jodiFirstInput.setText(null);
        jodiSecondInput.setText(null);
        pointsInput.setText(null);
        jodiFirstInput.requestFocus();
    }

    // ── Full Sangam (Game type 18): open pana + close pana ───────────────────────────
    public final void addFullSangam() {
        // Type 18. digitInput holds the open pana and sangamPanaInput the close pana; an entry
        // matches when these equal its digit and its digitpana.
        boolean exists = false;
        Iterator iterator = bids.iterator();
        while (true) {
            if (!iterator.hasNext())
                break;

            GameBid s = (GameBid) iterator.next();
            String digit = s.getDigit();
            // A Full Sangam match needs the same open pana, the same close pana and the empty
            // session that Full Sangam entries are added with.
            if (RequestUtils.textEquals(digitInput, digit)) {
                String closeDigit = s.getDigitpana();
                if (RequestUtils.textEquals(sangamPanaInput, closeDigit) && s.getSession().equals("")) {
                    exists = true;
                    int existing = Integer.parseInt(s.getPoint());
                    RequestUtils.addPoints(pointsInput, existing, s);
                    break;
                }
            }
        }

        // The new entry keeps both panas trimmed with the FULL SANGAM label. It goes through
        // addBid with "" as the session, which is the value the check above requires.
        if (!exists) {
            GameBid bid = new GameBid();
            bid.setDigit(digitInput.getText().toString().trim());
            bid.setDigitpana(sangamPanaInput.getText().toString().trim());
            RequestUtils.setPoints(pointsInput, bid);
            bid.setGameId(gameInfo.gameId);
            bid.set_id(gameInfo.gameId);
            bid.setGmetype(gameType);
            bid.setPana("FULL SANGAM");
            RequestUtils.addBid(bid, gameInfo.gameName, "", bids, bid);
        }

        LinearLayoutManager llm = new LinearLayoutManager(this);
        bidList.setLayoutManager(llm);
        bidList.setAdapter(bidListAdapter);
        bidListAdapter.listener = this;
        bidListAdapter.notifyDataSetChanged();
        updateSummary();
        digitInput.setText(null);
        // All three fields are cleared so the next sangam starts from an empty open pana.
        sangamPanaInput.setText(null);
        pointsInput.setText(null);
        digitInput.requestFocus();
    }

    // ── Half Sangam Open (Game type 16): digit + open pana ───────────────────────────
    public final void addHalfSangamOpen() {
        // Type 16. A repeat needs the same digit, the same pana in getDigitpana() and the session
        // OPEN, whatever the screen's session field holds.
        boolean exists = false;

        Iterator iterator = bids.iterator();
        while (true) {
            if (!iterator.hasNext())
                break;

            GameBid s = (GameBid) iterator.next();
            String digit = s.getDigit();
            if (RequestUtils.textEquals(digitInput, digit)) {
                String closeDigit = s.getDigitpana();
                if (RequestUtils.textEquals(sangamPanaInput, closeDigit) && s.getSession().equals("OPEN")) {
                    exists = true;
                    int existing = Integer.parseInt(s.getPoint());
                    RequestUtils.addPoints(pointsInput, existing, s);
                    break;
                }
            }
        }

        if (!exists) {
            GameBid bid = new GameBid();
            bid.setDigit(digitInput.getText().toString().trim());
            bid.setDigitpana(sangamPanaInput.getText().toString().trim());
            RequestUtils.setPoints(pointsInput, bid);
            bid.setGameId(gameInfo.gameId);
            bid.set_id(gameInfo.gameId);
            bid.setGmetype(gameType);
            bid.setPana("Half Sangam");
            // The "OPEN" passed here is the session the duplicate check above compares with.
            RequestUtils.addBid(bid, gameInfo.gameName, "OPEN", bids, bid);
        }

        LinearLayoutManager llm = new LinearLayoutManager(this);
        bidList.setLayoutManager(llm);
        bidList.setAdapter(bidListAdapter);
        bidListAdapter.listener = this;
        bidListAdapter.notifyDataSetChanged();
        updateSummary();
        digitInput.setText(null);
        sangamPanaInput.setText(null);
        pointsInput.setText(null);
        digitInput.requestFocus();
    }

    // ── Half Sangam Close (Game type 17): close pana + digit ─────────────────────────
    public final void addHalfSangamClose() {
        // Type 17 stores the field contents like type 16: digitInput into digit and
        // sangamPanaInput into digitpana. In this type those are the pana and the digit, and
        // matches need the session CLOSE.
        boolean exists = false;

        Iterator iterator = bids.iterator();
        while (true) {
            if (!iterator.hasNext())
                break;

            GameBid s = (GameBid) iterator.next();
            String digit = s.getDigit();
            if (RequestUtils.textEquals(digitInput, digit)) {
                String closeDigit = s.getDigitpana();
                if (RequestUtils.textEquals(sangamPanaInput, closeDigit) && s.getSession().equals("CLOSE")) {
                    exists = true;
                    int existing = Integer.parseInt(s.getPoint());
                    RequestUtils.addPoints(pointsInput, existing, s);
                    break;
                }
            }
        }

        if (!exists) {
            GameBid bid = new GameBid();
            // The pana typed into digitInput goes into digit, so a type 17 entry's digit field
            // holds three characters.
            bid.setDigit(digitInput.getText().toString().trim());
            bid.setDigitpana(sangamPanaInput.getText().toString().trim());
            RequestUtils.setPoints(pointsInput, bid);
            bid.setGameId(gameInfo.gameId);
            bid.set_id(gameInfo.gameId);
            bid.setGmetype(gameType);
            bid.setPana("Half Sangam");
            RequestUtils.addBid(bid, gameInfo.gameName, "CLOSE", bids, bid);
        }

        LinearLayoutManager llm = new LinearLayoutManager(this);
        bidList.setLayoutManager(llm);
        bidList.setAdapter(bidListAdapter);
        bidListAdapter.listener = this;
        bidListAdapter.notifyDataSetChanged();
        updateSummary();
        digitInput.setText(null);
        sangamPanaInput.setText(null);
        pointsInput.setText(null);
        digitInput.requestFocus();
    }

    // ── Odd / Even (Game type 14): adds all odd or all even single digits ────────────
    public final void addOddEvenDigits() {
        // The slip is cleared first. It then gets five entries when either radio button is
        // checked, and stays empty when neither is.
        bids.clear();

        // getCheckedRadioButtonId returns -1 when nothing is checked, so neither branch runs in
        // that case.
        if (panaRadioGroup.getCheckedRadioButtonId() == 2131362453) {
            String[] digits = evenDigits;

            for (String item : digits) {
                // The slip was just cleared and the five digits differ, so this search never finds
                // a match and each digit gets a new bid.
                boolean exists = false;
                for (GameBid s : bids) {
                    if (s.getDigit().equals(item)
                            && s.getSession().equals(session)) {
                        exists = true;
                        int existing = Integer.parseInt(s.getPoint());
                        RequestUtils.addPoints(pointsInput, existing, s);
                        break;
                    }
                }
                if (!exists) {
                    GameBid bid = RequestUtils.newBid(item);
                    RequestUtils.setPoints(pointsInput, bid);
                    bid.setGameId(gameInfo.gameId);
                    bid.set_id(gameInfo.gameId);
                    bid.setGmetype(gameType);
                    bid.setPana("Single Digit");
                    bid.setGamename(gameInfo.gameName);
                    bid.setSession(session);
                    bids.add(bid);
                }
            }
        }
        // A RadioGroup keeps at most one button checked, so at most one of these two blocks adds
        // bids.
        if (panaRadioGroup.getCheckedRadioButtonId() == 2131362459) {
            String[] arr = oddDigits;
            for (String item : arr) {
                boolean exists = false;
                for (GameBid s : bids) {
                    if (s.getDigit().equals(item)
                            && s.getSession().equals(session)) {
                        exists = true;
                        int existing = Integer.parseInt(s.getPoint());
                        RequestUtils.addPoints(pointsInput, existing, s);
                        break;
                    }
                }
                if (!exists) {
                    GameBid bid = RequestUtils.newBid(item);
                    RequestUtils.setPoints(pointsInput, bid);
                    bid.setGameId(gameInfo.gameId);
                    bid.set_id(gameInfo.gameId);
                    bid.setGmetype(gameType);
                    bid.setPana("Single Digit");
                    bid.setGamename(gameInfo.gameName);
                    bid.setSession(session);
                    bids.add(bid);
                }
            }
        }

        LinearLayoutManager llm = new LinearLayoutManager(this);
        bidList.setLayoutManager(llm);
        bidList.setAdapter(bidListAdapter);
        bidListAdapter.listener = this;
        bidListAdapter.notifyDataSetChanged();
        updateSummary();

        // digitInput is not cleared here, since type 14 does not use it.
        pointsInput.setText(null);
        digitInput.requestFocus();
    }

    // ── Digit Pair Bids (Game type 15): selects panas matching patterns built from the two typed digits ──
    public final void addDigitPairBids() {
        String ch1, ch2, pattern12;
        boolean exists;
        // Clears the slip, then tests every value in the pana rows against four whole-string
        // regexes built from the two typed digits.
        bids.clear();

        ArrayList<String[]> data = GameDataStore.getPanaRows();
        for (String[] strArray : data) {
            for (String str : strArray) {
                String pana = String.valueOf(str);
                // The input is re-read and the patterns recompiled for each pana. charAt(1) needs
                // at least two characters, which submitBid checks before calling.
                String inputDigits = digitInput.getText().toString();
                ch1 = String.valueOf(inputDigits.charAt(0));
                ch2 = String.valueOf(inputDigits.charAt(1));
                // For input 12, "12." matches 120 to 129, "1.2" matches 102, 112 and so on up to
                // 192, and "2.1" matches 201 up to 291. A further pattern comes from
                // StringFormatter.join with "." and the two digits. Only values actually present
                // in the rows are added.
                pattern12 = ch1 + ch2 + ".";
                String pattern1X = StringFormatter.join(".", ch1, ch2);
                String patternX1 = ch1 + "." + ch2;
                String patternX2 = ch2 + "." + ch1;
                Matcher m12 = Pattern.compile(pattern12).matcher(pana);
                Matcher mX1 = Pattern.compile(pattern1X).matcher(pana);
                Matcher mX2 = Pattern.compile(patternX1).matcher(pana);
                Matcher m0X = Pattern.compile(patternX2).matcher(pana);
                // A pana matching several patterns is still tested once per value. The duplicate
                // search only finds values that repeat across rows, since the slip was cleared.
                if (m12.matches() || mX1.matches() || mX2.matches() || m0X.matches()) {
                    exists = false;
                    for (GameBid bid : bids) {
                        if (bid.getDigit().equals(pana) && bid.getSession().equals(session)) {
                            exists = true;
                            int existing = Integer.parseInt(bid.getPoint());
                            RequestUtils.addPoints(pointsInput, existing, bid);
                            break;
                        }
                    }
                    // The label is chosen with maxRepeatCount, as in addBulkPanaFromTable: 0 gives
                    // Single, 2 gives Double and 3 gives Triple.
                    String bidType = null;
                    if (maxRepeatCount(pana) == 0) bidType = "Single Pana";
                    if (maxRepeatCount(pana) == 2) bidType = "Double Pana";
                    if (maxRepeatCount(pana) == 3) bidType = "Triple Pana";
                    if (!exists) {
                        GameBid bid = RequestUtils.newBid(pana);
                        RequestUtils.setPoints(pointsInput, bid);
                        bid.setGameId(gameInfo.gameId);
                        bid.set_id(gameInfo.gameId);
                        bid.setGmetype(gameType);
                        bid.setPana(bidType);
                        bid.setGamename(gameInfo.gameName);
                        bid.setSession(session);
                        bids.add(bid);
                    }
                }
            }
        }
        LinearLayoutManager llm = new LinearLayoutManager(this);
        bidList.setLayoutManager(llm);
        bidList.setAdapter(bidListAdapter);
        bidListAdapter.listener = this;
        bidListAdapter.notifyDataSetChanged();
        updateSummary();
        digitInput.setText(null);
        pointsInput.setText(null);
        digitInput.requestFocus();
    }

    // ── Validates the inputs for the active game type, then adds the bids ──
    public final void submitBid() {

        /**
         * Single Digit = 1
         */
        if (gameType.equals("1")) {
            // Most types check in this order: the bid value first, then an empty points field,
            // then the inclusive range. The first failure shows an error on its own field, and
            // nothing is added.
            if (RequestUtils.textEquals(digitInput, "")) {
                // StringFormatter.showError receives this activity, a string resource and the
                // field the error belongs to.
                StringFormatter.showError(this, 2131952046, digitInput);
            } else if (RequestUtils.textEquals(pointsInput, "")) {
                // The points message joins a resource string, " ", the stored minimum, " to " and
                // the maximum, and StringFormatter sets it on pointsInput.
                StringBuilder sb = new StringBuilder();
                StringFormatter.appendString(this, 2131952050, sb, " ");
                StringFormatter.appendPref(this, "minbitpoint", sb, " to ");
                StringFormatter.appendPrefAndSetError(this, "maxbitpoint", sb, pointsInput);
                // The returns only end the method early. The other branches reach the end too,
                // because no later gameType test can match the same value.
                return;
            } else if (RequestUtils.inputValue(pointsInput) < Integer.parseInt(PrefsHelper.getString(this, "minbitpoint")) || RequestUtils.inputValue(pointsInput) > Integer.parseInt(PrefsHelper.getString(this, "maxbitpoint"))) {
                StringBuilder sb2 = new StringBuilder();
                StringFormatter.appendString(this, 2131952050, sb2, " ");
                StringFormatter.appendPref(this, "minbitpoint", sb2, " to ");
                StringFormatter.appendPrefAndSetError(this, "maxbitpoint", sb2, pointsInput);
                return;
            } else {
                addSingleDigit();
            }
        }
        /**
         * Jodi Single = 2
         */
        if (gameType.equals("2")) {
            // The filter already caps the field at two characters, so only an exact two-character
            // jodi gets past this test.
            if (RequestUtils.textEquals(digitInput, "")
                    || RequestUtils.textLength(digitInput) < 2
            ) {
                StringFormatter.showError(this, 2131951856, digitInput);
            } else if (RequestUtils.textEquals(pointsInput, "")) {
                StringBuilder sb3 = new StringBuilder();
                StringFormatter.appendString(this, 2131952050, sb3, " ");
                StringFormatter.appendPref(this, "minbitpoint", sb3, " to ");
                StringFormatter.appendPrefAndSetError(this, "maxbitpoint", sb3, pointsInput);
                return;
            } else if (RequestUtils.inputValue(pointsInput) < Integer.parseInt(PrefsHelper.getString(this, "minbitpoint")) || RequestUtils.inputValue(pointsInput) > Integer.parseInt(PrefsHelper.getString(this, "maxbitpoint"))) {
                StringBuilder sb4 = new StringBuilder();
                StringFormatter.appendString(this, 2131952050, sb4, " ");
                StringFormatter.appendPref(this, "minbitpoint", sb4, " to ");
                StringFormatter.appendPrefAndSetError(this, "maxbitpoint", sb4, pointsInput);
                return;
            } else {
                addJodiBid();
            }
        }
        /**
         * Single Pana = 3
         */
        if (gameType.equals("3")) {
            // Three characters are not enough on their own. The text, trimmed, must also be a
            // member of singlePanas; otherwise it gets the same error as a short entry.
            if (RequestUtils.textEquals(digitInput, "") || RequestUtils.textLength(digitInput) < 3 || !containsItem(singlePanas, digitInput.getText().toString().trim())) {
                StringFormatter.showError(this, 2131951860, digitInput);
            } else if (RequestUtils.textEquals(pointsInput, "")) {
                StringBuilder sb5 = new StringBuilder();
                StringFormatter.appendString(this, 2131952050, sb5, " ");
                StringFormatter.appendPref(this, "minbitpoint", sb5, " to ");
                StringFormatter.appendPrefAndSetError(this, "maxbitpoint", sb5, pointsInput);
                return;
            } else if (RequestUtils.inputValue(pointsInput) < Integer.parseInt(PrefsHelper.getString(this, "minbitpoint"))
                    || RequestUtils.inputValue(pointsInput) > Integer.parseInt(PrefsHelper.getString(this, "maxbitpoint"))) {
                StringBuilder sb6 = new StringBuilder();
                StringFormatter.appendString(this, 2131952050, sb6, " ");
                StringFormatter.appendPref(this, "minbitpoint", sb6, " to ");
                StringFormatter.appendPrefAndSetError(this, "maxbitpoint", sb6, pointsInput);
                return;
            } else {
                addSinglePana();
            }
        }
        /**
         * Double Pana = 4
         */
        if (gameType.equals("4")) {
            if (RequestUtils.textEquals(digitInput, "") || RequestUtils.textLength(digitInput) < 3 || !containsItem(doublePanas, digitInput.getText().toString().trim())) {
                StringFormatter.showError(this, 2131951860, digitInput);
            } else if (RequestUtils.textEquals(pointsInput, "")) {
                StringBuilder sb7 = new StringBuilder();
                StringFormatter.appendString(this, 2131952050, sb7, " ");
                StringFormatter.appendPref(this, "minbitpoint", sb7, " to ");
                StringFormatter.appendPrefAndSetError(this, "maxbitpoint", sb7, pointsInput);
                return;
            } else if (RequestUtils.inputValue(pointsInput) < Integer.parseInt(PrefsHelper.getString(this, "minbitpoint")) || RequestUtils.inputValue(pointsInput) >
                    Integer.parseInt(PrefsHelper.getString(this, "maxbitpoint"))) {
                StringBuilder sb8 = new StringBuilder();
                StringFormatter.appendString(this, 2131952050, sb8, " ");
                StringFormatter.appendPref(this, "minbitpoint", sb8, " to ");
                StringFormatter.appendPrefAndSetError(this, "maxbitpoint", sb8, pointsInput);
                return;
            } else {
                addDoublePana();
            }
        }
        /**
         * Triple Pana = 5
         */
        if (gameType.equals("5")) {
            if (RequestUtils.textEquals(digitInput, "") || RequestUtils.textLength(digitInput) < 3 || !containsItem(triplePanas, digitInput.getText().toString().trim())) {
                StringFormatter.showError(this, 2131951860, digitInput);
            } else if (RequestUtils.textEquals(pointsInput, "")) {
                StringBuilder sb9 = new StringBuilder();
                StringFormatter.appendString(this, 2131952050, sb9, " ");
                StringFormatter.appendPref(this, "minbitpoint", sb9, " to ");
                StringFormatter.appendPrefAndSetError(this, "maxbitpoint", sb9, pointsInput);
                return;
            } else if (RequestUtils.inputValue(pointsInput) < Integer.parseInt(PrefsHelper.getString(this, "minbitpoint")) || RequestUtils.inputValue(pointsInput) > Integer.parseInt(PrefsHelper.getString(this, "maxbitpoint"))) {
                StringBuilder sb10 = new StringBuilder();
                StringFormatter.appendString(this, 2131952050, sb10, " ");
                StringFormatter.appendPref(this, "minbitpoint", sb10, " to ");
                StringFormatter.appendPrefAndSetError(this, "maxbitpoint", sb10, pointsInput);
                return;
            } else {
                addTriplePana();
            }
        }
        /**
         * Bulk SP = 6
         */
        if (gameType.equals("6")) {
            // Type 6 validates against bulkSinglePanas, the same list its dropdown offers.
            if (RequestUtils.textEquals(this.digitInput, "") || RequestUtils.textLength(this.digitInput) < 3 || !containsItem(this.bulkSinglePanas, this.digitInput.getText().toString().trim())) {
                StringFormatter.showError(this, 2131951860, this.digitInput);
            } else if (RequestUtils.textEquals(this.pointsInput, "")) {
                StringBuilder sb11 = new StringBuilder();
                StringFormatter.appendString(this, 2131952050, sb11, " ");
                StringFormatter.appendPref(this, "minbitpoint", sb11, " to ");
                StringFormatter.appendPrefAndSetError(this, "maxbitpoint", sb11, this.pointsInput);
                return;
            } else if (RequestUtils.inputValue(this.pointsInput) < Integer.parseInt(PrefsHelper.getString(this, "minbitpoint"))
                    || RequestUtils.inputValue(this.pointsInput) > Integer.parseInt(PrefsHelper.getString(this, "maxbitpoint"))) {
                StringBuilder sb12 = new StringBuilder();
                StringFormatter.appendString(this, 2131952050, sb12, " ");
                StringFormatter.appendPref(this, "minbitpoint", sb12, " to ");
                StringFormatter.appendPrefAndSetError(this, "maxbitpoint", sb12, this.pointsInput);
                return;
            } else {
                addBulkPanaFromTable();
            }
        }

        /**
         * Jodi Single List = 7
         */
        if (gameType.equals("7")) {
            // A short entry and one missing from jodiDigits are reported through separate branches
            // that show the same resource.
            if (RequestUtils.textEquals(this.digitInput, "") || RequestUtils.textLength(this.digitInput) < 2) {
                StringFormatter.showError(this, 2131951856, this.digitInput);
            } else if (!containsItem(this.jodiDigits, this.digitInput.getText().toString().trim())) {
                StringFormatter.showError(this, 2131951856, this.digitInput);
            } else if (RequestUtils.textEquals(this.pointsInput, "")) {
                StringBuilder sb13 = new StringBuilder();
                StringFormatter.appendString(this, 2131952050, sb13, " ");
                StringFormatter.appendPref(this, "minbitpoint", sb13, " to ");
                StringFormatter.appendPrefAndSetError(this, "maxbitpoint", sb13, this.pointsInput);
                return;
            } else if (RequestUtils.inputValue(this.pointsInput) < Integer.parseInt(PrefsHelper.getString(this, "minbitpoint"))
                    || RequestUtils.inputValue(this.pointsInput) > Integer.parseInt(PrefsHelper.getString(this, "maxbitpoint"))) {
                StringBuilder sb14 = new StringBuilder();
                StringFormatter.appendString(this, 2131952050, sb14, " ");
                StringFormatter.appendPref(this, "minbitpoint", sb14, " to ");
                StringFormatter.appendPrefAndSetError(this, "maxbitpoint", sb14, this.pointsInput);
                return;
            } else {
                addJodiFromList();
            }
        }
        /**
         * SPDPTP = 8
         */
        if (gameType.equals("8")) {
            // Type 8: if a digit is present but no kind is checked, none of the inner branches
            // runs and nothing is reported.
            if (!RequestUtils.textEquals(this.digitInput, "") && RequestUtils.textLength(this.digitInput) >= 1) {
                if (this.singleCheckBox.isChecked() || this.doubleCheckBox.isChecked() || this.tripleCheckBox.isChecked()) {
                    if (RequestUtils.textEquals(this.pointsInput, "")) {
                        StringBuilder sb15 = new StringBuilder();
                        StringFormatter.appendString(this, 2131952050, sb15, " ");
                        StringFormatter.appendPref(this, "minbitpoint", sb15, " to ");
                        StringFormatter.appendPrefAndSetError(this, "maxbitpoint", sb15, this.pointsInput);
                        return;
                    } else if (RequestUtils.inputValue(this.pointsInput) < Integer.parseInt(PrefsHelper.getString(this, "minbitpoint"))
                            || RequestUtils.inputValue(this.pointsInput) > Integer.parseInt(PrefsHelper.getString(this, "maxbitpoint"))
                    ) {
                        StringBuilder sb16 = new StringBuilder();
                        StringFormatter.appendString(this, 2131952050, sb16, " ");
                        StringFormatter.appendPref(this, "minbitpoint", sb16, " to ");
                        StringFormatter.appendPrefAndSetError(this, "maxbitpoint", sb16, this.pointsInput);
                        return;
                    } else {
                        addSpdpTpBids();
                    }
                }
            } else {
                // Reached only when the digit field is empty.
                StringFormatter.showError(this, 2131951854, this.digitInput);
            }
        }
        /**
         * Choice SPDPTP = 9
         */
        if (this.gameType.equals("9") && (
                this.singleCheckBox.isChecked()
                        || this.doubleCheckBox.isChecked()
                        || this.tripleCheckBox.isChecked())) {

            // Type 9 goes ahead only when a kind is checked. The three choice inputs are not
            // validated, so leaving all of them empty matches every pana of the checked kinds.
            if (RequestUtils.textEquals(this.pointsInput, "")) {
                StringBuilder sb17 = new StringBuilder();
                StringFormatter.appendString(this, 2131952050, sb17, " ");
                StringFormatter.appendPref(this, "minbitpoint", sb17, " to ");
                StringFormatter.appendPrefAndSetError(this, "maxbitpoint", sb17, this.pointsInput);
                return;
            }
            if (RequestUtils.inputValue(this.pointsInput) < Integer.parseInt(PrefsHelper.getString(this, "minbitpoint"))
                    || RequestUtils.inputValue(this.pointsInput) > Integer.parseInt(PrefsHelper.getString(this, "maxbitpoint"))) {
                StringBuilder sb18 = new StringBuilder();
                StringFormatter.appendString(this, 2131952050, sb18, " ");
                StringFormatter.appendPref(this, "minbitpoint", sb18, " to ");
                StringFormatter.appendPrefAndSetError(this, "maxbitpoint", sb18, this.pointsInput);
                return;
            }
            addChoicePanas();

        }
        /**
         * Bulk SP = 10
         */
        if (this.gameType.equals("10")) {
            // Types 10 and 11 need at least four digits, with at most ten allowed by the filter.
            if (RequestUtils.textEquals(this.digitInput, "") || RequestUtils.textLength(this.digitInput) < 4) {
                StringFormatter.showError(this, 2131951857, this.digitInput);
            } else if (RequestUtils.textEquals(this.pointsInput, "")) {
                StringBuilder sb19 = new StringBuilder();
                StringFormatter.appendString(this, 2131952050, sb19, " ");
                StringFormatter.appendPref(this, "minbitpoint", sb19, " to ");
                StringFormatter.appendPrefAndSetError(this, "maxbitpoint", sb19, this.pointsInput);
                return;
            } else if (RequestUtils.inputValue(this.pointsInput) < Integer.parseInt(PrefsHelper.getString(this, "minbitpoint")) || RequestUtils.inputValue(this.pointsInput) > Integer.parseInt(PrefsHelper.getString(this, "maxbitpoint"))) {
                StringBuilder sb20 = new StringBuilder();
                StringFormatter.appendString(this, 2131952050, sb20, " ");
                StringFormatter.appendPref(this, "minbitpoint", sb20, " to ");
                StringFormatter.appendPrefAndSetError(this, "maxbitpoint", sb20, this.pointsInput);
                return;
            } else {
                // Repeated digits are rejected
                HashSet hashSet = new HashSet();
                HashSet hashSet2 = new HashSet();
                // For 1234 every add succeeds and hashSet2 stays empty. For 1123 the second 1 is
                // refused by hashSet.add and lands in hashSet2, which rejects the input.
                for (char c : this.digitInput.getText().toString().toCharArray()) {
                    if (!hashSet.add(c)) {
                        hashSet2.add(c);
                    }
                }
                if (!hashSet2.isEmpty()) {
                    // On a repeat the field is cleared and focused before the error appears.
                    this.digitInput.setText(null);
                    this.digitInput.requestFocus();
                    StringFormatter.showError(this, 2131951857, this.digitInput);
                    return;
                }
                addPanaFromDigits();

            }
        }
        /**
         * Bulk DP = 11
         */
        if (this.gameType.equals("11")) {
            // Same checks as type 10, but the matching afterwards runs over doublePanas.
            if (RequestUtils.textEquals(this.digitInput, "") || RequestUtils.textLength(this.digitInput) < 4) {
                StringFormatter.showError(this, 2131951857, this.digitInput);
            } else if (RequestUtils.textEquals(this.pointsInput, "")) {
                StringBuilder sb21 = new StringBuilder();
                StringFormatter.appendString(this, 2131952050, sb21, " ");
                StringFormatter.appendPref(this, "minbitpoint", sb21, " to ");
                StringFormatter.appendPrefAndSetError(this, "maxbitpoint", sb21, this.pointsInput);
                return;
            } else if (RequestUtils.inputValue(this.pointsInput) < Integer.parseInt(PrefsHelper.getString(this, "minbitpoint")) || RequestUtils.inputValue(this.pointsInput) > Integer.parseInt(PrefsHelper.getString(this, "maxbitpoint"))) {
                StringBuilder sb22 = new StringBuilder();
                StringFormatter.appendString(this, 2131952050, sb22, " ");
                StringFormatter.appendPref(this, "minbitpoint", sb22, " to ");
                StringFormatter.appendPrefAndSetError(this, "maxbitpoint", sb22, this.pointsInput);
                return;
            } else {
                // Repeated digits are rejected
                HashSet hashSet3 = new HashSet();
                HashSet hashSet4 = new HashSet();
                for (char c2 : this.digitInput.getText().toString().toCharArray()) {
                    if (!hashSet3.add(c2)) {
                        hashSet4.add(c2);
                    }
                }
                if (!hashSet4.isEmpty()) {
                    this.digitInput.setText(null);
                    this.digitInput.requestFocus();
                    StringFormatter.showError(this, 2131951857, this.digitInput);
                    return;
                }
                addDoublePanaFromDigits();

            }
        }
        /**
         * Bulk JODI = 12
         */
        if (this.gameType.equals("12")) {
            // Type 12 only checks length here; the row lookup in addBulkJodi decides whether
            // anything is added.
            if (RequestUtils.textEquals(this.digitInput, "") || RequestUtils.textLength(this.digitInput) < 2) {
                StringFormatter.showError(this, 2131951856, this.digitInput);
            } else if (RequestUtils.textEquals(this.pointsInput, "")) {
                StringBuilder sb23 = new StringBuilder();
                StringFormatter.appendString(this, 2131952050, sb23, " ");
                StringFormatter.appendPref(this, "minbitpoint", sb23, " to ");
                StringFormatter.appendPrefAndSetError(this, "maxbitpoint", sb23, this.pointsInput);
                return;
            } else if (RequestUtils.inputValue(this.pointsInput) < Integer.parseInt(PrefsHelper.getString(this, "minbitpoint")) || RequestUtils.inputValue(this.pointsInput) > Integer.parseInt(PrefsHelper.getString(this, "maxbitpoint"))) {
                StringBuilder sb24 = new StringBuilder();
                StringFormatter.appendString(this, 2131952050, sb24, " ");
                StringFormatter.appendPref(this, "minbitpoint", sb24, " to ");
                StringFormatter.appendPrefAndSetError(this, "maxbitpoint", sb24, this.pointsInput);
                return;
            } else {
                addBulkJodi();

            }
        }
        /**
         * Jodi Play = 13
         */
        if (this.gameType.equals("13")) {
            // Type 13 checks the points before the jodi inputs.
            if (RequestUtils.textEquals(this.pointsInput, "")) {
                StringBuilder sb25 = new StringBuilder();
                StringFormatter.appendString(this, 2131952050, sb25, " ");
                StringFormatter.appendPref(this, "minbitpoint", sb25, " to ");
                StringFormatter.appendPrefAndSetError(this, "maxbitpoint", sb25, this.pointsInput);
                return;
            } else if (RequestUtils.inputValue(this.pointsInput) < Integer.parseInt(PrefsHelper.getString(this, "minbitpoint")) || RequestUtils.inputValue(this.pointsInput) > Integer.parseInt(PrefsHelper.getString(this, "maxbitpoint"))) {
                StringBuilder sb26 = new StringBuilder();
                StringFormatter.appendString(this, 2131952050, sb26, " ");
                StringFormatter.appendPref(this, "minbitpoint", sb26, " to ");
                StringFormatter.appendPrefAndSetError(this, "maxbitpoint", sb26, this.pointsInput);
                return;
            } else if (!this.jodiFirstInput.getText().toString().isEmpty() || !this.jodiSecondInput.getText().toString().isEmpty()) {
                addJodiFromPatterns();
            } else {
                // With both jodi inputs empty, the points are cleared and focus moves to the first
                // input, without an error.
                this.jodiFirstInput.requestFocus();
                this.pointsInput.setText(null);
            }
        }
        /**
         * Odd / Even = 14
         */
        if (this.gameType.equals("14")) {
            // Type 14 needs only valid points, since the radio group supplies the digits.
            if (RequestUtils.textEquals(this.pointsInput, "")) {
                StringBuilder sb27 = new StringBuilder();
                StringFormatter.appendString(this, 2131952050, sb27, " ");
                StringFormatter.appendPref(this, "minbitpoint", sb27, " to ");
                StringFormatter.appendPrefAndSetError(this, "maxbitpoint", sb27, this.pointsInput);
                return;
            } else if (RequestUtils.inputValue(this.pointsInput) < Integer.parseInt(PrefsHelper.getString(this, "minbitpoint")) || RequestUtils.inputValue(this.pointsInput) > Integer.parseInt(PrefsHelper.getString(this, "maxbitpoint"))) {
                StringBuilder sb28 = new StringBuilder();
                StringFormatter.appendString(this, 2131952050, sb28, " ");
                StringFormatter.appendPref(this, "minbitpoint", sb28, " to ");
                StringFormatter.appendPrefAndSetError(this, "maxbitpoint", sb28, this.pointsInput);
                return;
            } else {
                addOddEvenDigits();
            }
        }
        /**
         * Digit Pair = 15
         */
        if (this.gameType.equals("15")) {
            // Both typed characters are used later as regex pieces in addDigitPairBids.
            if (RequestUtils.textEquals(this.digitInput, "") || RequestUtils.textLength(this.digitInput) < 2) {
                StringFormatter.showError(this, 2131951854, this.digitInput);
            } else if (RequestUtils.textEquals(this.pointsInput, "")) {
                StringBuilder sb29 = new StringBuilder();
                StringFormatter.appendString(this, 2131952050, sb29, " ");
                StringFormatter.appendPref(this, "minbitpoint", sb29, " to ");
                StringFormatter.appendPrefAndSetError(this, "maxbitpoint", sb29, this.pointsInput);
                return;
            } else if (RequestUtils.inputValue(this.pointsInput) < Integer.parseInt(PrefsHelper.getString(this, "minbitpoint")) || RequestUtils.inputValue(this.pointsInput) > Integer.parseInt(PrefsHelper.getString(this, "maxbitpoint"))) {
                StringBuilder sb30 = new StringBuilder();
                StringFormatter.appendString(this, 2131952050, sb30, " ");
                StringFormatter.appendPref(this, "minbitpoint", sb30, " to ");
                StringFormatter.appendPrefAndSetError(this, "maxbitpoint", sb30, this.pointsInput);
                return;
            } else {
                addDigitPairBids();

            }
        }
        /**
         * Half Sangam 16
         */
        if (this.gameType.equals("16")) {
            // The digit needs any non-empty text.
            if (!RequestUtils.textEquals(this.digitInput, "") && RequestUtils.textLength(this.digitInput) >= 1) {
                // The pana must have three characters and appear in allPanas, which is compared on
                // the untrimmed text.
                if (!RequestUtils.textEquals(this.sangamPanaInput, "") && RequestUtils.textLength(this.sangamPanaInput) >= 3
                        && this.allPanas.contains(this.sangamPanaInput.getText().toString())) {
                    if (RequestUtils.textEquals(this.pointsInput, "")) {
                        StringBuilder sb31 = new StringBuilder();
                        StringFormatter.appendString(this, 2131952050, sb31, " ");
                        StringFormatter.appendPref(this, "minbitpoint", sb31, " to ");
                        StringFormatter.appendPrefAndSetError(this, "maxbitpoint", sb31, this.pointsInput);
                        return;
                    } else if (RequestUtils.inputValue(this.pointsInput) < Integer.parseInt(PrefsHelper.getString(this, "minbitpoint")) || RequestUtils.inputValue(this.pointsInput) > Integer.parseInt(PrefsHelper.getString(this, "maxbitpoint"))) {
                        StringBuilder sb32 = new StringBuilder();
                        StringFormatter.appendString(this, 2131952050, sb32, " ");
                        StringFormatter.appendPref(this, "minbitpoint", sb32, " to ");
                        StringFormatter.appendPrefAndSetError(this, "maxbitpoint", sb32, this.pointsInput);
                        return;
                    } else {
                        addHalfSangamOpen();
                    }
                } else {
                    StringFormatter.showError(this, 2131951860, this.sangamPanaInput);
                }
            } else {
                StringFormatter.showError(this, 2131951854, this.digitInput);
            }
        }
        /**
         *  Half Sangam Close 17
         */
        if (this.gameType.equals("17")) {
            // Type 17 checks the pana in digitInput first, then the digit in sangamPanaInput.
            if (!RequestUtils.textEquals(this.digitInput, "") && RequestUtils.textLength(this.digitInput) >= 3) {
                // Three characters that are not in allPanas are refused before the digit is looked
                // at.
                if (!this.allPanas.contains(this.digitInput.getText().toString())) {
                    StringFormatter.showError(this, 2131951860, this.digitInput);
                } else if (!RequestUtils.textEquals(this.sangamPanaInput, "") && RequestUtils.textLength(this.sangamPanaInput) >= 1) {
                    if (RequestUtils.textEquals(this.pointsInput, "")) {
                        StringBuilder sb33 = new StringBuilder();
                        StringFormatter.appendString(this, 2131952050, sb33, " ");
                        StringFormatter.appendPref(this, "minbitpoint", sb33, " to ");
                        StringFormatter.appendPrefAndSetError(this, "maxbitpoint", sb33, this.pointsInput);
                        return;
                    } else if (RequestUtils.inputValue(this.pointsInput) < Integer.parseInt(PrefsHelper.getString(this, "minbitpoint")) || RequestUtils.inputValue(this.pointsInput) > Integer.parseInt(PrefsHelper.getString(this, "maxbitpoint"))) {
                        StringBuilder sb34 = new StringBuilder();
                        StringFormatter.appendString(this, 2131952050, sb34, " ");
                        StringFormatter.appendPref(this, "minbitpoint", sb34, " to ");
                        StringFormatter.appendPrefAndSetError(this, "maxbitpoint", sb34, this.pointsInput);
                        return;
                    } else {
                        addHalfSangamClose();
                    }
                } else {
                    StringFormatter.showError(this, 2131951854, this.sangamPanaInput);
                }
            } else {
                StringFormatter.showError(this, 2131951860, this.digitInput);
            }
        }
        /**
         * Full Sangam 18
         */
        if (this.gameType.equals("18")) {
            // Type 18 requires both fields to be panas present in allPanas.
            if (!RequestUtils.textEquals(this.digitInput, "") && RequestUtils.textLength(this.digitInput) >= 3) {
                if (!this.allPanas.contains(this.digitInput.getText().toString())) {
                    StringFormatter.showError(this, 2131951860, this.digitInput);
                } else if (!RequestUtils.textEquals(this.sangamPanaInput, "") && RequestUtils.textLength(this.sangamPanaInput) >= 3) {
                    if (this.allPanas.contains(this.sangamPanaInput.getText().toString())) {
                        if (RequestUtils.textEquals(this.pointsInput, "")) {
                            StringBuilder sb35 = new StringBuilder();
                            StringFormatter.appendString(this, 2131952050, sb35, " ");
                            StringFormatter.appendPref(this, "minbitpoint", sb35, " to ");
                            StringFormatter.appendPrefAndSetError(this, "maxbitpoint", sb35, this.pointsInput);
                            return;
                        } else if (RequestUtils.inputValue(this.pointsInput) < Integer.parseInt(PrefsHelper.getString(this, "minbitpoint")) || RequestUtils.inputValue(this.pointsInput) > Integer.parseInt(PrefsHelper.getString(this, "maxbitpoint"))) {
                            StringBuilder sb36 = new StringBuilder();
                            StringFormatter.appendString(this, 2131952050, sb36, " ");
                            StringFormatter.appendPref(this, "minbitpoint", sb36, " to ");
                            StringFormatter.appendPrefAndSetError(this, "maxbitpoint", sb36, this.pointsInput);
                            return;
                        } else {
                            addFullSangam();
                        }
                    } else {
                        StringFormatter.showError(this, 2131951860, this.sangamPanaInput);
                    }
                } else {
                    // A close pana that is too short and one missing from allPanas both show their
                    // error on sangamPanaInput.
                    StringFormatter.showError(this, 2131951860, this.sangamPanaInput);
                }
            } else {
                StringFormatter.showError(this, 2131951860, this.digitInput);
            }
        }
    }

    // ── Choice SPDPTP (Game type 9): each of the three inputs fixes the digit at its position ──
    // Empty inputs match any digit; only panas of the checked kinds are added
    public final void addChoicePanas() {
        // Clears the slip. Each input's text is used as the regex piece for its position: with 1,
        // empty and 5 the pattern is "1.5", which matches values such as 125 and 145 of the
        // checked kinds.
        bids.clear();
        ArrayList<String[]> data = GameDataStore.getPanaRows();
        String firstDigit, secondDigit, thirdDigit;
        // The three inputs are read once, before the loops, and then only reused.
        firstDigit = choiceDigit1Input.getText().toString().trim();
        secondDigit = choiceDigit2Input.getText().toString().trim();
        thirdDigit = choiceDigit3Input.getText().toString().trim();
        for (String[] arr2 : data) {
            for (String s : arr2) {
                String value = String.valueOf(s);
                if (singleCheckBox.isChecked() && ViewFinder.isSinglePana(value) && !value.equals("0")) {
                    // The first time a checked kind reaches this point, each empty piece becomes
                    // "."; the locals keep that value, so every later value is tested with the
                    // same pattern.
                    if (firstDigit.isEmpty()) firstDigit = ".";
                    if (secondDigit.isEmpty()) secondDigit = ".";
                    if (thirdDigit.isEmpty()) thirdDigit = ".";
                    String pattern = firstDigit + secondDigit + thirdDigit;
                    // matches() needs the whole value to fit, so three one-character pieces only
                    // match three-character values.
                    Matcher m = Pattern.compile(pattern).matcher(value);
                    if (m.matches()) {
                        boolean exists = false;
                        for (GameBid b : bids) {
                            if (b.getDigit().equals(value) && b.getSession().equals(session)) {
                                exists = true;
                                int existing = Integer.parseInt(b.getPoint());
                                RequestUtils.addPoints(pointsInput, existing, b);
                                break;
                            }
                        }
                        if (!exists) {
                            GameBid bid = RequestUtils.newBid(value);
                            RequestUtils.setPoints(pointsInput, bid);
                            bid.setGameId(gameInfo.gameId);
                            bid.set_id(gameInfo.gameId);
                            bid.setGmetype(gameType);
                            bid.setPana("Single Pana");
                            bid.setGamename(gameInfo.gameName);
                            bid.setSession(session);
                            bids.add(bid);
                        }
                    }
                }
                // The same pattern is applied to values that ViewFinder reports as double panas.
                if (doubleCheckBox.isChecked() && ViewFinder.isDoublePana(value) && !value.equals("0")) {
                    if (firstDigit.isEmpty()) firstDigit = ".";
                    if (secondDigit.isEmpty()) secondDigit = ".";
                    if (thirdDigit.isEmpty()) thirdDigit = ".";
                    String pattern = firstDigit + secondDigit + thirdDigit;
                    Matcher m = Pattern.compile(pattern).matcher(value);
                    if (m.matches()) {
                        boolean exists = false;
                        for (GameBid b : bids) {
                            if (b.getDigit().equals(value) && b.getSession().equals(session)) {
                                exists = true;
                                int existing = Integer.parseInt(b.getPoint());
                                RequestUtils.addPoints(pointsInput, existing, b);
                                break;
                            }
                        }
                        if (!exists) {
                            GameBid bid = RequestUtils.newBid(value);
                            RequestUtils.setPoints(pointsInput, bid);
                            bid.setGameId(gameInfo.gameId);
                            bid.set_id(gameInfo.gameId);
                            bid.setGmetype(gameType);
                            bid.setPana("Double Pana");
                            bid.setGamename(gameInfo.gameName);
                            bid.setSession(session);
                            bids.add(bid);
                        }
                    }
                }
                if (tripleCheckBox.isChecked() && ViewFinder.isTriplePana(value) && !value.equals("0")) {
                    if (firstDigit.isEmpty()) firstDigit = ".";
                    if (secondDigit.isEmpty()) secondDigit = ".";
                    if (thirdDigit.isEmpty()) thirdDigit = ".";
                    String pattern = firstDigit + secondDigit + thirdDigit;
                    Matcher m = Pattern.compile(pattern).matcher(value);
                    if (m.matches()) {
                        boolean exists = false;
                        for (GameBid b : bids) {
                            if (b.getDigit().equals(value) && b.getSession().equals(session)) {
                                exists = true;
                                int existing = Integer.parseInt(b.getPoint());
                                RequestUtils.addPoints(pointsInput, existing, b);
                                break;
                            }
                        }
                        if (!exists) {
                            GameBid bid = RequestUtils.newBid(value);
                            RequestUtils.setPoints(pointsInput, bid);
                            bid.setGameId(gameInfo.gameId);
                            bid.set_id(gameInfo.gameId);
                            bid.setGmetype(gameType);
                            bid.setPana("Triple Pana");
                            bid.setGamename(gameInfo.gameName);
                            bid.setSession(session);
                            bids.add(bid);
                        }
                    }
                }
            }
        }
        LinearLayoutManager llm = new LinearLayoutManager(this);
        bidList.setLayoutManager(llm);
        bidList.setAdapter(bidListAdapter);
        bidListAdapter.listener = this;
        bidListAdapter.notifyDataSetChanged();
        updateSummary();
        // All three choice inputs and the points are cleared, and focus goes back to the first
        // position.
        choiceDigit1Input.setText(null);
        choiceDigit3Input.setText(null);
        choiceDigit2Input.setText(null);
        pointsInput.setText(null);
        choiceDigit1Input.requestFocus();
    }

    // ── Double Pana (Game type 4): consolidates points if same pana already in slip ──
    public final void addDoublePana() {
        // Type 4 single follows the same flow as addSinglePana, with the Double Pana label.
        // submitBid has already checked membership in doublePanas.
        boolean exists = false;
        for (GameBid s : bids) {
            String digit = s.getDigit();
            if (RequestUtils.textEquals(digitInput, digit)
                    && s.getSession().equals(session)) {
                exists = true;
                int existing = Integer.parseInt(s.getPoint());
                RequestUtils.addPoints(pointsInput, existing, s);
                break;
            }
        }
        if (!exists) {
            GameBid bid = new GameBid();
            bid.setDigit(digitInput.getText().toString().trim());
            RequestUtils.setPoints(pointsInput, bid);
            bid.setGameId(gameInfo.gameId);
            bid.set_id(gameInfo.gameId);
            bid.setGmetype(gameType);
            bid.setPana("Double Pana");
            bid.setGamename(gameInfo.gameName);
            bid.setSession(session);
            bids.add(bid);
        }
        LinearLayoutManager llm = new LinearLayoutManager(this);
        bidList.setLayoutManager(llm);
        bidList.setAdapter(bidListAdapter);
        bidListAdapter.listener = this;
        bidListAdapter.notifyDataSetChanged();
        updateSummary();
        digitInput.setText(null);
        pointsInput.setText(null);
        digitInput.requestFocus();
    }

    // ── Double Pana from Digits (Game type 11): adds double panas made only of typed digits ──
    public final void addDoublePanaFromDigits() {
        // Type 11. A double pana qualifies when each of its three characters occurs in the input,
        // and the repeated digit need appear only once. For example, input 1234 admits 112 but not
        // 155.
        String inputDigits = digitInput.getText().toString().trim();
        for (String item : doublePanas) {
            char[] itemDigits = item.toCharArray();
            char[] requiredDigits = {itemDigits[0], itemDigits[1], itemDigits[2]};
            // exists and hasAllDigits are reset for each listed pana, so each one gets its own
            // decision.
            boolean exists = false;
            boolean hasAllDigits = true;
            for (char d : requiredDigits) {
                // indexOf returning -1 for any of the three characters rules the pana out.
                if (inputDigits.indexOf(d) == -1) {
                    hasAllDigits = false;
                    break;
                }
            }
            if (hasAllDigits) {
                Iterator iterator2 = bids.iterator();
                while (true) {
                    if (!iterator2.hasNext()) {
                        break;
                    }
                    GameBid bidItem = (GameBid) iterator2.next();
                    if (bidItem.getDigit().equals(item)
                            && bidItem.getSession().equals(session)) {
                        exists = true;
                        int existing = Integer.parseInt(bidItem.getPoint());
                        RequestUtils.addPoints(pointsInput, existing, bidItem);
                        break;
                    }
                }
                if (!exists) {
                    GameBid bid = RequestUtils.newBid(item);
                    RequestUtils.setPoints(pointsInput, bid);
                    bid.setGameId(gameInfo.gameId);
                    bid.set_id(gameInfo.gameId);
                    bid.setGmetype(gameType);
                    bid.setPana("Double Pana");
                    bid.setGamename(gameInfo.gameName);
                    bid.setSession(session);
                    bids.add(bid);
                }
            }
        }
        LinearLayoutManager llm = new LinearLayoutManager(this);
        bidList.setLayoutManager(llm);
        bidList.setAdapter(bidListAdapter);
        bidListAdapter.listener = this;
        bidListAdapter.notifyDataSetChanged();
        updateSummary();
        digitInput.setText(null);
        pointsInput.setText(null);
        digitInput.requestFocus();
    }

    // ── Removes a bid from the slip: its row's delete icon or card was tapped ──
    @Override
    public final void removeBid(GameBid bid) {
        // ArrayList.remove(Object) drops the first element equal to bid by equals. If none
        // matches, the list is unchanged, but the adapter and totals are refreshed anyway.
        bids.remove(bid);
        bidListAdapter.notifyDataSetChanged();
        updateSummary();
    }

    // ── Remaining fields ──────────────────────────────────────────────────────
    // Bid type label used for bids added from the digit grid
    public String panaType = "";
    // Choice SPDPTP inputs — one digit per pana position
    public EditText choiceDigit1Input, choiceDigit2Input, choiceDigit3Input;
    /**
     * Label for the second sangam field; types 16 to 18 set its text.
     */
    public TextView secondaryLabel;
    /**
     * The second sangam field holds the pana in types 16 and 18, and the one-character digit in
     * type 17.
     */
    public AutoCompleteTextView sangamPanaInput;
    /**
     * Shown for type 13 and hidden for type 14.
     */
    public LinearLayout jodiRowLayout;
    /**
     * Shown only in the type 14 block of onCreate.
     */
    public LinearLayout oddEvenLayout;
}
