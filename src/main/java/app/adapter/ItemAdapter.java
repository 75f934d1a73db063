package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dp777.dp777app.R;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The list screens' adapter; the kind picks the row layout and how a row is bound: 0 bank
 * changes, 1 deposits, 2 withdrawals, 3 passbook, 5 Starline games, 7 help languages, 8 videos,
 * 10 jackpot games; built with (context, items) it lists bid history, one reply JSONObject a row.
 */
public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.Holder> {
    public static final int BID_HISTORY = -1;

    public final int kind;
    public LayoutInflater inflater;
    public ArrayList items;
    public Context context;
    public Object activity;

    public ItemAdapter(int kind) {
        this.kind = kind;
        this.items = new ArrayList();
    }

    public ItemAdapter(Context context, ArrayList items) {
        this.kind = BID_HISTORY;
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    /** A row: its views are looked up when it is bound. */
    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(View view) {
            super(view);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater from = inflater != null ? inflater : LayoutInflater.from(parent.getContext());
        return new Holder(from.inflate(rowLayout(), parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        bind(holder.itemView, items.get(position));
    }

    /** The row layout of this kind. */
    protected int rowLayout() {
        switch (kind) {
            case BID_HISTORY:
                return R.layout.row_bid_history;
            default:
                throw new IllegalStateException("No row layout for kind " + kind);
        }
    }

    /** Shows {@code item} in {@code row}. */
    protected void bind(View row, Object item) {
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
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void refresh() {
        notifyDataSetChanged();
    }
}
