/*
 * Drives the play screen's buttons by mode: 0 goes back, 1 adds bids from the entered jodi and
 * points, and any other value builds and shows the confirm dialog. Adding works on the activity's
 * shared bids list and picks its path by gameType: "2" bids on the one typed jodi, "12" on every
 * jodi of the first stored group holding it, and "13" on every all_jodis entry matching one or two
 * typed digits. Each path checks the points against the stored minbitpoint and maxbitpoint, adds
 * to an existing bid with the same digit rather than adding a second one, then rebinds bidList,
 * refreshes the adapter, updates the summary and clears the inputs. The confirm dialog reads the
 * same list, totals its points and shows the wallet minus that total.
 */
package app.obdenor.ui;

import app.handlers.ActionClickListener;
import app.handlers.BidAdapter;
import app.handlers.BidAdapter2;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dp777.dp777app.obdenor.ObdeNorPlayActivity;
import com.dp777.dp777app.mainproject.GameBid;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import dialog.PositionClickListener;
import dialog.ResultDialog;

import data.GameDataStore;
import prefs.PrefsHelper;
import requests.RequestUtils;
import com.dp777.dp777app.R;

/**
 * One instance is made per button with a fixed mode, so onClick picks its action from the mode and
 * never looks at the clicked view.
 */
public final class PlayActionListener implements View.OnClickListener {
    public final int mode;
    /**
     * Every mode reads or changes state on this activity: its inputs, its bids list, its adapter
     * and its game.
     */
    public final ObdeNorPlayActivity activity;

    public PlayActionListener(ObdeNorPlayActivity obdeNorPlayActivity, int mode) {
        this.mode = mode;
        this.activity = obdeNorPlayActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                ObdeNorPlayActivity obdeNorPlayActivity = activity;
                obdeNorPlayActivity.onBackPressed();
                return;
            case 1:
                ObdeNorPlayActivity obdeNorPlayActivity2 = activity;
                // A reference to the activity's own bids list, not a copy, so bids added below are
                // the ones the adapter and the confirm dialog show.
                ArrayList<GameBid> arrayList = obdeNorPlayActivity2.bids;
                // The three gameType checks are separate ifs; a type other than 2, 12 or 13 passes
                // all three and returns with nothing changed and no message.
                if (obdeNorPlayActivity2.gameType.equals("2")) {
                    // A jodi must be non-empty and at least two characters long; otherwise the
                    // else at the end sets the invalid-jodi error on singleInput and adds nothing.
                    if (!RequestUtils.textEquals(activity.singleInput, "") && RequestUtils.textLength(activity.singleInput) >= 2) {
                        if (RequestUtils.textEquals(activity.bulkInput, "")) {
                            ObdeNorPlayActivity obdeNorPlayActivity3 = activity;
                            // Empty points: the message starts with the minpoints text and a
                            // space, and RequestUtils is given the builder with the minbitpoint
                            // and maxbitpoint keys and the " to " separator to finish it and put
                            // it on bulkInput.
                            EditText editText = obdeNorPlayActivity3.bulkInput;
                            StringBuilder builder = new StringBuilder();
                            builder.append(activity.getResources().getString(R.string.minpoints));
                            builder.append(" ");
                            RequestUtils.appendPref(activity.getSharedPreferences("DP777a", 0), "minbitpoint", "", builder, " to ");
                            RequestUtils.appendPrefAndSetError(activity.getSharedPreferences("DP777a", 0), "maxbitpoint", "", builder, editText);
                        } else if (RequestUtils.inputValue(activity.bulkInput) < Integer.parseInt(activity.getSharedPreferences("DP777a", 0).getString("minbitpoint", "")) || RequestUtils.inputValue(activity.bulkInput) > Integer.parseInt(activity.getSharedPreferences("DP777a", 0).getString("maxbitpoint", ""))) {
                            // Points outside the stored range get the same message; both bounds
                            // are inclusive, so with a range of 10 to 5000 the values 9 and 5001
                            // are refused while 10 and 5000 are accepted.
                            ObdeNorPlayActivity obdeNorPlayActivity4 = activity;
                            EditText editText2 = obdeNorPlayActivity4.bulkInput;
                            StringBuilder builder2 = new StringBuilder();
                            builder2.append(activity.getResources().getString(R.string.minpoints));
                            builder2.append(" ");
                            RequestUtils.appendPref(activity.getSharedPreferences("DP777a", 0), "minbitpoint", "", builder2, " to ");
                            RequestUtils.appendPrefAndSetError(activity.getSharedPreferences("DP777a", 0), "maxbitpoint", "", builder2, editText2);
                        } else {
                            // Linear search for a bid whose digit equals the typed jodi; on a hit
                            // addPoints gets the points field, that bid's current points parsed to
                            // int and the bid, and the search stops at the first hit.
                            Iterator<GameBid> it = arrayList.iterator();
                            // Stays null when no bid matches, which is the signal to create one
                            // below.
                            GameBid bid = null;
                            while (true) {
                                if (it.hasNext()) {
                                    GameBid existing = it.next();
                                    if (RequestUtils.textEquals(activity.singleInput, existing.getDigit())) {
                                        RequestUtils.addPoints(activity.bulkInput, Integer.parseInt(existing.getPoint()), existing);
                                        bid = existing;
                                        break;
                                    }
                                } else {
                                    break;
                                }
                            }
                            if (bid == null) {
                                bid = new GameBid();
                                // The digit is the trimmed jodi text, so spaces typed around it do
                                // not become part of the bid.
                                bid.setDigit(activity.singleInput.getText().toString().trim());
                                RequestUtils.setPoints(activity.bulkInput, bid);
                                // The game id is written to both gameId and _id; all three types
                                // set gameType and the "Jodi Digit" label the same way.
                                bid.setGameId(activity.game.gameId);
                                bid.set_id(activity.game.gameId);
                                bid.setGmetype(activity.gameType);
                                bid.setPana("Jodi Digit");
                                // The new bid goes to addBid together with the game name and the
                                // shared bids list.
                                RequestUtils.addBid(bid, activity.game.gameName, "", arrayList, bid);
                            }
                            // On every successful add, bidList is rebound with a fresh
                            // LinearLayoutManager and the activity's adapter, whose listener is
                            // set to the activity before refresh; updateSummary then runs on the
                            // changed bids.
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
                            activity.bidList.setLayoutManager(linearLayoutManager);
                            activity.bidList.setAdapter(activity.bidAdapter);
                            BidAdapter2 adapter = activity.bidAdapter;
                            adapter.listener = activity;
                            adapter.refresh();
                            activity.updateSummary();
                            // Inputs are cleared only on success; on any error above, the typed
                            // jodi and points stay so they can be corrected.
                            activity.singleInput.setText(null);
                            activity.bulkInput.setText(null);
                            activity.singleInput.requestFocus();
                        }
                    } else {
                        // Reached when the jodi is empty or shorter than two characters.
                        activity.singleInput.setError(activity.getResources().getString(R.string.error_enter_valid_jodi));
                    }
                }
                // Type 12 repeats the type 2 checks on jodi and points, then bids on a whole group
                // instead of one jodi.
                if (activity.gameType.equals("12")) {
                    if (!RequestUtils.textEquals(activity.singleInput, "") && RequestUtils.textLength(activity.singleInput) >= 2) {
                        if (RequestUtils.textEquals(activity.bulkInput, "")) {
                            ObdeNorPlayActivity obdeNorPlayActivity5 = activity;
                            EditText editText3 = obdeNorPlayActivity5.bulkInput;
                            StringBuilder builder3 = new StringBuilder();
                            builder3.append(activity.getResources().getString(R.string.minpoints));
                            builder3.append(" ");
                            RequestUtils.appendPref(activity.getSharedPreferences("DP777a", 0), "minbitpoint", "", builder3, " to ");
                            RequestUtils.appendPrefAndSetError(activity.getSharedPreferences("DP777a", 0), "maxbitpoint", "", builder3, editText3);
                        } else if (RequestUtils.inputValue(activity.bulkInput) < Integer.parseInt(activity.getSharedPreferences("DP777a", 0).getString("minbitpoint", "")) || RequestUtils.inputValue(activity.bulkInput) > Integer.parseInt(activity.getSharedPreferences("DP777a", 0).getString("maxbitpoint", ""))) {
                            ObdeNorPlayActivity obdeNorPlayActivity6 = activity;
                            EditText editText4 = obdeNorPlayActivity6.bulkInput;
                            StringBuilder builder4 = new StringBuilder();
                            builder4.append(activity.getResources().getString(R.string.minpoints));
                            builder4.append(" ");
                            RequestUtils.appendPref(activity.getSharedPreferences("DP777a", 0), "minbitpoint", "", builder4, " to ");
                            RequestUtils.appendPrefAndSetError(activity.getSharedPreferences("DP777a", 0), "maxbitpoint", "", builder4, editText4);
                        } else {
                            // Bid on every jodi of the first group that contains the entered jodi
                            ArrayList groups = GameDataStore.getJodiRows();
                            // Index of the group under test; each element of groups is cast to a
                            // String array of jodis.
                            int index = 0;
                            while (true) {
                                if (index < groups.size()) {
                                    // A substring test on the group's Arrays.toString form: for a
                                    // group holding 12 and 21 that text is "[12, 21]", so typing
                                    // 12 or 21 selects it.
                                    if (Arrays.toString((String[]) groups.get(index)).contains(activity.singleInput.getText().toString().trim())) {
                                        // Every jodi of that group, the typed one included, gets
                                        // the same find-or-create step as type 2: points added to
                                        // an existing bid, or a new bid with the entered points.
                                        for (String digit : (String[]) groups.get(index)) {
                                            GameBid bid = null;
                                            Iterator<GameBid> it2 = arrayList.iterator();
                                            while (true) {
                                                if (it2.hasNext()) {
                                                    GameBid existing = it2.next();
                                                    // Here an existing digit is compared with the group
                                                    // entry, not with the typed text.
                                                    if (existing.getDigit().equals(String.valueOf(digit))) {
                                                        RequestUtils.addPoints(activity.bulkInput, Integer.parseInt(existing.getPoint()), existing);
                                                        bid = existing;
                                                        break;
                                                    }
                                                } else {
                                                    break;
                                                }
                                            }
                                            if (bid == null) {
                                                bid = new GameBid();
                                                bid.setDigit(String.valueOf(digit));
                                                RequestUtils.setPoints(activity.bulkInput, bid);
                                                bid.setGameId(activity.game.gameId);
                                                bid.set_id(activity.game.gameId);
                                                bid.setGmetype(activity.gameType);
                                                bid.setPana("Jodi Digit");
                                                RequestUtils.addBid(bid, activity.game.gameName, "", arrayList, bid);
                                            }
                                        }
                                        // Stops after the first matching group, so a jodi in
                                        // several groups bids only on the first; if no group
                                        // matches, nothing is added but the list is still rebound
                                        // and the inputs cleared below.
                                        break;
                                    } else {
                                        index++;
                                    }
                                } else {
                                    break;
                                }
                            }
                            LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(activity);
                            activity.bidList.setLayoutManager(linearLayoutManager2);
                            activity.bidList.setAdapter(activity.bidAdapter);
                            BidAdapter2 adapter = activity.bidAdapter;
                            adapter.listener = activity;
                            adapter.refresh();
                            activity.updateSummary();
                            activity.singleInput.setText(null);
                            activity.bulkInput.setText(null);
                            activity.singleInput.requestFocus();
                        }
                    } else {
                        activity.singleInput.setError(activity.getResources().getString(R.string.error_enter_valid_jodi));
                    }
                }
                // Type 13 ignores singleInput; it checks the points first, then reads the two
                // digit fields.
                if (activity.gameType.equals("13")) {
                    if (RequestUtils.textEquals(activity.bulkInput, "")) {
                        ObdeNorPlayActivity obdeNorPlayActivity7 = activity;
                        EditText editText5 = obdeNorPlayActivity7.bulkInput;
                        StringBuilder builder5 = new StringBuilder();
                        builder5.append(activity.getResources().getString(R.string.minpoints));
                        builder5.append(" ");
                        RequestUtils.appendPref(activity.getSharedPreferences("DP777a", 0), "minbitpoint", "", builder5, " to ");
                        RequestUtils.appendPrefAndSetError(activity.getSharedPreferences("DP777a", 0), "maxbitpoint", "", builder5, editText5);
                    } else if (RequestUtils.inputValue(activity.bulkInput) < Integer.parseInt(activity.getSharedPreferences("DP777a", 0).getString("minbitpoint", "")) || RequestUtils.inputValue(activity.bulkInput) > Integer.parseInt(activity.getSharedPreferences("DP777a", 0).getString("maxbitpoint", ""))) {
                        ObdeNorPlayActivity obdeNorPlayActivity8 = activity;
                        EditText editText6 = obdeNorPlayActivity8.bulkInput;
                        StringBuilder builder6 = new StringBuilder();
                        builder6.append(activity.getResources().getString(R.string.minpoints));
                        builder6.append(" ");
                        RequestUtils.appendPref(activity.getSharedPreferences("DP777a", 0), "minbitpoint", "", builder6, " to ");
                        RequestUtils.appendPrefAndSetError(activity.getSharedPreferences("DP777a", 0), "maxbitpoint", "", builder6, editText6);
                    } else if (activity.digitOneInput.getText().toString().isEmpty() && activity.digitTwoInput.getText().toString().isEmpty()) {
                        // With valid points but neither digit entered, focus moves to the first
                        // digit field and the points are cleared, so they must be typed again.
                        activity.digitOneInput.requestFocus();
                        activity.bulkInput.setText(null);
                    } else {
                        if (!activity.digitOneInput.getText().toString().equals("") && !RequestUtils.textEquals(activity.digitTwoInput, "")) {
                            // Both digits given: take jodis that start with the first or end with the second
                            String trim = activity.digitOneInput.getText().toString().trim();
                            String trim2 = activity.digitTwoInput.getText().toString().trim();
                            // Each digit becomes a regex and matches() needs the whole entry:
                            // first digit 3 gives "3." and second digit 7 gives ".7", so with
                            // two-character entries any jodi starting with 3 or ending with 7 is
                            // taken.
                            Pattern compile = Pattern.compile(trim + ".");
                            Pattern compile2 = Pattern.compile(".".concat(trim2));
                            // Candidates come from the all_jodis resource array; an entry matching
                            // either pattern, such as 37 for both, is still bid on once because
                            // each entry is visited one time.
                            String[] stringArray = activity.getResources().getStringArray(R.array.all_jodis);
                            int length = stringArray.length;
                            int index = 0;
                            while (index < length) {
                                String entry = stringArray[index];
                                Matcher matcher = compile.matcher(entry);
                                Matcher matcher2 = compile2.matcher(entry);
                                if (matcher.matches() || matcher2.matches()) {
                                    Iterator<GameBid> it3 = arrayList.iterator();
                                    GameBid bid = null;
                                    while (true) {
                                        if (it3.hasNext()) {
                                            GameBid existing = it3.next();
                                            if (existing.getDigit().equals(entry)) {
                                                RequestUtils.addPoints(activity.bulkInput, Integer.parseInt(existing.getPoint()), existing);
                                                bid = existing;
                                                break;
                                            }
                                        } else {
                                            break;
                                        }
                                    }
                                    if (bid == null) {
                                        // newBid builds the bid from the entry, where types 2 and
                                        // 12 use new GameBid and setDigit.
                                        bid = RequestUtils.newBid(entry);
                                        RequestUtils.setPoints(activity.bulkInput, bid);
                                        bid.setGameId(activity.game.gameId);
                                        bid.set_id(activity.game.gameId);
                                        bid.setGmetype(activity.gameType);
                                        bid.setPana("Jodi Digit");
                                        RequestUtils.addBid(bid, activity.game.gameName, "", arrayList, bid);
                                    }
                                }
                                index++;
                            }
                        } else {
                            // One digit given: an empty side matches any digit
                            String trim3 = activity.digitOneInput.getText().toString().trim();
                            String trim4 = activity.digitTwoInput.getText().toString().trim();
                            // Exactly one side is empty here, since the both-empty case was
                            // handled earlier; the empty side becomes ".", so only 5 in the first
                            // field builds "5." and only 5 in the second builds ".5".
                            if (trim3.equals("")) {
                                trim3 = ".";
                            }
                            if (trim4.equals("")) {
                                trim4 = ".";
                            }
                            // One pattern covering both sides, so if all_jodis holds two-character
                            // entries, "5." takes 50 to 59 and nothing else.
                            Pattern compile3 = Pattern.compile(trim3 + trim4);
                            for (String entry : activity.getResources().getStringArray(R.array.all_jodis)) {
                                if (compile3.matcher(entry).matches()) {
                                    Iterator<GameBid> it4 = arrayList.iterator();
                                    GameBid bid = null;
                                    while (true) {
                                        if (it4.hasNext()) {
                                            GameBid existing = it4.next();
                                            if (existing.getDigit().equals(entry)) {
                                                RequestUtils.addPoints(activity.bulkInput, Integer.parseInt(existing.getPoint()), existing);
                                                bid = existing;
                                                break;
                                            }
                                        } else {
                                            break;
                                        }
                                    }
                                    if (bid == null) {
                                        bid = RequestUtils.newBid(entry);
                                        RequestUtils.setPoints(activity.bulkInput, bid);
                                        bid.setGameId(activity.game.gameId);
                                        bid.set_id(activity.game.gameId);
                                        bid.setGmetype(activity.gameType);
                                        bid.setPana("Jodi Digit");
                                        RequestUtils.addBid(bid, activity.game.gameName, "", arrayList, bid);
                                    }
                                }
                            }
                        }
                        // Shared by both digit branches: rebinds and refreshes as in types 2 and
                        // 12, then clears both digit fields and the points and returns focus to
                        // digitOneInput.
                        LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(activity);
                        activity.bidList.setLayoutManager(linearLayoutManager3);
                        activity.bidList.setAdapter(activity.bidAdapter);
                        BidAdapter2 adapter = activity.bidAdapter;
                        adapter.listener = activity;
                        adapter.refresh();
                        activity.updateSummary();
                        activity.digitOneInput.setText(null);
                        activity.digitTwoInput.setText(null);
                        activity.bulkInput.setText(null);
                        activity.digitOneInput.requestFocus();
                    }
                }
                return;
            default:
                // Any mode other than 0 and 1 builds a new confirm dialog on each press, filling
                // the fields of a fresh ResultDialog directly.
                ObdeNorPlayActivity obdeNorPlayActivity9 = activity;
                ArrayList<GameBid> arrayList2 = obdeNorPlayActivity9.bids;
                JackpotGame game = obdeNorPlayActivity9.game;
                String placeholder = activity.placeholder;
                String betMode = activity.betMode;
                ResultDialog resultDialog = new ResultDialog();
                // The dialog gets the activity's bids list, game, placeholder and betMode as they
                // stand at the moment of the press.
                resultDialog.bids = arrayList2;
                resultDialog.game = game;
                resultDialog.placeholder = placeholder;
                resultDialog.betMode = betMode;
                // A Dialog on the activity; it is shown only at the end, after every view has been
                // found and filled.
                resultDialog.dialog = new Dialog(activity);
                // FEATURE_NO_TITLE must be requested before setContentView, or Android throws.
                resultDialog.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                resultDialog.dialog.setContentView(R.layout.dialog_confirm_bids);
                // Transparent background, with a window set to full size and centred.
                resultDialog.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                Window window = resultDialog.dialog.getWindow();
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                window.setGravity(Gravity.CENTER);
                resultDialog.activity = activity;
                // findViewById on the dialog finds these views only because setContentView has
                // already run.
                resultDialog.titleText = resultDialog.dialog.findViewById(R.id.dialog_title_text);
                TextView textView = resultDialog.dialog.findViewById(R.id.dialog_label_one);
                TextView textView2 = resultDialog.dialog.findViewById(R.id.dialog_label_two);
                TextView textView3 = resultDialog.dialog.findViewById(R.id.dialog_label_three);
                resultDialog.countText = resultDialog.dialog.findViewById(R.id.dialog_count_text);
                resultDialog.totalText = resultDialog.dialog.findViewById(R.id.dialog_total_text);
                resultDialog.walletText = resultDialog.dialog.findViewById(R.id.dialog_wallet_text);
                resultDialog.balanceText = resultDialog.dialog.findViewById(R.id.dialog_balance_text);
                resultDialog.submitButton = resultDialog.dialog.findViewById(R.id.dialog_submit_button);
                resultDialog.cancelButton = resultDialog.dialog.findViewById(R.id.dialog_cancel_button);
                resultDialog.bidList = resultDialog.dialog.findViewById(R.id.dialog_bid_list);
                // A BidAdapter, not the play screen's BidAdapter2, lists the bids inside the
                // dialog.
                BidAdapter bidAdapter = new BidAdapter(activity, arrayList2);
                LinearLayoutManager linearLayoutManager4 = new LinearLayoutManager(activity);
                resultDialog.bidList.setLayoutManager(linearLayoutManager4);
                resultDialog.bidList.setAdapter(bidAdapter);
                bidAdapter.refresh();
                // The title joins the game name and GameDataStore.newDate, which
                // PlayActivityCallback's limits reply sets; for a game named A it reads "A - "
                // followed by that date.
                resultDialog.titleText.setText(game.gameName + " - " + GameDataStore.newDate);
                Iterator<GameBid> it5 = arrayList2.iterator();
                // Points are stored as strings and parsed here; bids of 10, 20 and 50 give a total
                // of 80 and a count of 3.
                int total = 0;
                while (it5.hasNext()) {
                    total += Integer.parseInt(it5.next().getPoint());
                }
                resultDialog.totalText.setText(String.valueOf(total));
                resultDialog.countText.setText(String.valueOf(arrayList2.size()));
                // The wallet text is the stored wallet_amt as it stands, read through PrefsHelper.
                resultDialog.walletText.setText(PrefsHelper.getPrefs(activity).getString("wallet_amt", ""));
                // Balance is the stored wallet parsed to int minus the total: a wallet of 500 and
                // a total of 80 shows 420, and bids above the wallet show a negative number.
                resultDialog.balanceText.setText(String.valueOf(Integer.parseInt(activity.getSharedPreferences("DP777a", 0).getString("wallet_amt", "")) - total));
                // Both listeners hold this ResultDialog; submit is also given the total computed
                // above.
                resultDialog.cancelButton.setOnClickListener(new ActionClickListener(20, resultDialog));
                resultDialog.submitButton.setOnClickListener(new PositionClickListener(resultDialog, total, 4));
                resultDialog.dialog.show();
                return;
        }
    }
}
