/*
 * Turns one list of items into rows for many screens. The kind, fixed at construction, decides
 * both which row layout is inflated and how each item is cast and bound. onCreateViewHolder
 * inflates rowLayout() for every row and onBindViewHolder hands the item at that position to bind,
 * so the list's element type must match the kind or the casts fail. showReply fills the list from
 * a server reply, and refresh redraws every row.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dp777.dp777app.R;
import com.dp777.dp777app.apppages.HowtoPlayvideoActivity;
import com.dp777.dp777app.apppages.VideosActivity;
import com.dp777.dp777app.starline.StarlineDataScreen;

import app.handlers.LotteryItem;
import app.obdenor.ui.GameItemClickListener;
import app.obdenor.ui.JackpotGame;

import models.VideoItem;

import actions.ActionTarget;

import app.dispatch.Reply;

import com.google.gson.JsonObject;

import deposits.DepositRecord;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The list screens' adapter; the kind picks the row layout and how a row is bound: 0 bank
 * changes, 1 deposits, 2 withdrawals, 3 passbook, 5 Starline games, 7 help languages, 8 videos,
 * 10 jackpot games; built with (context, items) it lists bid history, one reply JSONObject a row.
 */
public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.Holder> {
    /**
     * Negative, so it never collides with the kinds passed to the one-argument constructor.
     */
    public static final int BID_HISTORY = -1;

    public final int kind;
    public LayoutInflater inflater;
    /**
     * A raw list whose element type depends on kind: JSONObject for bid history and kinds 0, 2 and
     * 3, DepositRecord for 1, LotteryItem for 5, String for 7, VideoItem for 8 and JackpotGame for
     * 10.
     */
    public ArrayList items;
    public Context context;

    /**
     * Starts with an empty list and leaves inflater and context unset. The inflater is then taken
     * from the parent when rows are created.
     */
    public ItemAdapter(int kind) {
        this.kind = kind;
        this.items = new ArrayList();
    }

    /**
     * Keeps the caller's list itself rather than a copy, so the caller's later changes show after
     * refresh.
     */
    public ItemAdapter(Context context, ArrayList items) {
        this.kind = BID_HISTORY;
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    /** A row: its views are looked up when it is bound. */
    public static class Holder extends RecyclerView.ViewHolder {
        /**
         * Keeps no view references, so every bind looks its views up again with findViewById.
         */
        public Holder(View view) {
            super(view);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Falls back to the parent's context when no inflater was set, as happens with the
        // one-argument constructor.
        LayoutInflater from = inflater != null ? inflater : LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new Holder(from.inflate(rowLayout(), parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        bind(holder.itemView, items.get(position));
    }

    /** The row layout of this kind. */
    protected int rowLayout() {
        // The four history kinds share one row layout and differ only in what bind writes into it.
        // An unknown kind fails when the first row is created, not at construction.
        switch (kind) {
            case BID_HISTORY:
                return R.layout.row_bid_history;
            case 0:
            case 1:
            case 2:
            case 3:
                return R.layout.row_points_history;
            case 5:
                return R.layout.row_starline_game;
            case 7:
                return R.layout.row_help_language;
            case 8:
                return R.layout.row_video_lesson;
            case 10:
                return R.layout.row_jackpot_game;
            default:
                throw new IllegalStateException("No row layout for kind " + kind);
        }
    }

    /** Shows {@code item} in {@code row}. */
    protected void bind(View row, Object item) {
        // Click listeners are set again on every bind, so they replace the ones a recycled row had
        // for its previous item.
        switch (kind) {
            case BID_HISTORY: {
                // A bid as the history reply lists it.
                JSONObject bid = (JSONObject) item;
                ((TextView) row.findViewById(R.id.bid_game_name)).setText(
                        bid.optString("game_name") + " (" + bid.optString("game_type") + ")");
                ((TextView) row.findViewById(R.id.bid_digit)).setText(bid.optString("digits"));
                ((TextView) row.findViewById(R.id.bid_points)).setText(bid.optString("points"));
                ((TextView) row.findViewById(R.id.bid_session)).setText(bid.optString("session"));
                ((TextView) row.findViewById(R.id.bid_date)).setText(bid.optString("bid_date"));
                break;
            }
            case 0: {
                // A change of bank details: the holder, the account and the bank.
                JSONObject change = (JSONObject) item;
                // optString returns "" for a missing field, so a row never fails on absent data.
                // For example bank "Bank A", branch "Main" and IFSC "X1" show as "Bank A, Main
                // (X1)".
                showPointsRow(row, change.optString("ac_holder_name"), change.optString("ac_number"),
                        change.optString("bank_name") + ", " + change.optString("branch_address") + " (" + change.optString("ifsc_code") + ")",
                        change.optString("insert_date"));
                break;
            }
            case 1: {
                DepositRecord deposit = (DepositRecord) item;
                // Fields are read straight from the record. For example txnId T7 with status
                // Pending shows as "T7 - Pending".
                showPointsRow(row, deposit.paymentMethod, deposit.amount, deposit.txnId + " - " + deposit.fundStatus, deposit.insertDate);
                break;
            }
            case 2: {
                // A withdrawal request.
                JSONObject request = (JSONObject) item;
                showPointsRow(row, request.optString("request_number"), request.optString("request_amount"),
                        request.optString("request_status"), request.optString("insert_date"));
                break;
            }
            case 3: {
                // A wallet movement: credits plus, debits minus, and the balance after it.
                JSONObject entry = (JSONObject) item;
                // Only a type of exactly "debit" gets "-"; any other type, including a missing
                // one, shows "+". For example a debit of 50 shows as "-50" and a credit of 50 as
                // "+50".
                showPointsRow(row, entry.optString("narration"),
                        (entry.optString("type").equals("debit") ? "-" : "+") + entry.optString("amount"),
                        "Balance " + entry.optString("balance"), entry.optString("date"));
                break;
            }
            case 5: {
                // A Starline game: its name, time, result and status; a tap opens it.
                LotteryItem game = (LotteryItem) item;
                ((TextView) row.findViewById(R.id.starline_game_name)).setText(game.gameName);
                ((TextView) row.findViewById(R.id.starline_game_time)).setText(game.openTime);
                ((TextView) row.findViewById(R.id.starline_game_result)).setText(game.openResult);
                ((TextView) row.findViewById(R.id.starline_game_msg)).setText(game.msg);
                // The game travels as the "stralineobject" extra; putExtra only accepts it because
                // LotteryItem is Parcelable or Serializable.
                row.setOnClickListener(v -> context.startActivity(
                        new Intent(context, StarlineDataScreen.class).putExtra("stralineobject", game)));
                break;
            }
            case 7: {
                // A language: a tap lists its video lessons.
                String language = (String) item;
                ((TextView) row.findViewById(R.id.help_langname)).setText(language);
                // Uses the adapter's context field, not the row's, to start the activity.
                row.setOnClickListener(v -> context.startActivity(
                        new Intent(context, VideosActivity.class).putExtra("langname", language)));
                break;
            }
            case 8: {
                // A video lesson: a tap plays it.
                VideoItem video = (VideoItem) item;
                ((TextView) row.findViewById(R.id.video_content)).setText(video.content);
                // The lesson's link is the only thing passed to the player screen.
                row.setOnClickListener(v -> context.startActivity(
                        new Intent(context, HowtoPlayvideoActivity.class).putExtra("videolink", video.link)));
                break;
            }
            case 10: {
                // A jackpot game: its name, open time and result; a tap on the row or on Play opens it.
                JackpotGame game = (JackpotGame) item;
                // The position comes from an equality lookup in items, not from the binding
                // position, so equal items share the first one's index.
                int position = items.indexOf(game);
                ((TextView) row.findViewById(R.id.jackpot_game_name)).setText(game.gameName);
                ((TextView) row.findViewById(R.id.jackpot_game_time)).setText(game.openTime);
                ((TextView) row.findViewById(R.id.jackpot_game_result)).setText(game.openResult);
                // Both listeners get the same game and position; the last argument is 0 for a tap
                // on the row and 1 for the Play button.
                row.setOnClickListener(new GameItemClickListener(this, game.msgStatus, game.gameName, position, game, 0));
                row.findViewById(R.id.jackpot_game_play).setOnClickListener(
                        new GameItemClickListener(this, game.msgStatus, game.gameName, position, game, 1));
                break;
            }
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Follows the current list size, so it is 0 for an empty or just-cleared list.
        return items.size();
    }

    public void refresh() {
        // Redraws every row; no narrower change notice is sent.
        notifyDataSetChanged();
    }

    /**
     * Fills the four text views that the shared history layout has, in the order title, amount,
     * detail, date.
     */
    private static void showPointsRow(View row, String title, String amount, String detail, String date) {
        ((TextView) row.findViewById(R.id.points_row_title)).setText(title);
        ((TextView) row.findViewById(R.id.points_row_amount)).setText(amount);
        ((TextView) row.findViewById(R.id.points_row_detail)).setText(detail);
        ((TextView) row.findViewById(R.id.points_row_date)).setText(date);
    }

    /**
     * Shows a list reply on {@code screen}: on status "true" its rows under {@code key} replace
     * the items, otherwise its message shows in an alert.
     */
    public void showReply(Context screen, JsonObject body, String key) {
        // Reply.read hands its callback a JSONObject and a flag, and the rows are used only when
        // the flag is set.
        Reply.read(body, (reply, ok) -> {
            if (ok) {
                JSONArray rows = reply.getJSONArray(key);
                // Cleared first so a reload replaces the rows instead of appending to them; an
                // empty array leaves an empty list.
                items.clear();
                for (int index = 0; index < rows.length(); index++) {
                    items.add(rows.getJSONObject(index));
                }
                refresh();
            } else {
                // On failure the reply's own status becomes the alert's second argument, so
                // "false" titles the alert "Alert" with msg as its text.
                new ActionTarget(reply.getString("msg"), reply.getString("status")).show(screen);
            }
        });
    }
}
