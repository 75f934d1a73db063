/*
 * Gives ItemAdapter a row layout and a row binder for three list kinds. ItemAdapter holds the kind
 * and the items; rowLayout picks the layout to inflate and bind fills one row from one item. Both
 * switch on the same kind, so a new kind needs a case in each.
 */
package app.handlers;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.adapter.ItemAdapter;

import com.dp777.dp777app.R;
import com.dp777.dp777app.mainproject.GameBid;

import models.NoticeItem;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The chat, notice and bid-confirmation lists; the kind picks the row layout and how a row is
 * bound: 1 chat messages, 2 notices; built with (context, bids) it lists the bids to confirm.
 */
public class BidAdapter extends ItemAdapter {
    public BidAdapter(int kind) {
        super(kind);
    }

    public BidAdapter(Context context, ArrayList items) {
        super(context, items);
    }

    @Override
    protected int rowLayout() {
        // An unknown kind throws here.
        switch (kind) {
            case 1:
                return R.layout.row_chat_message;
            case 2:
                return R.layout.row_notice;
            case BID_HISTORY: // (context, bids): the bids to confirm
                return R.layout.row_jackpot_confirm_bid;
            default:
                throw new IllegalStateException("No row layout for kind " + kind);
        }
    }

    @Override
    protected void bind(View row, Object item) {
        switch (kind) {
            // The item type depends on the kind: JSONObject for 1, NoticeItem for 2 and GameBid
            // for BID_HISTORY, and any other type fails the cast. optString gives an empty string
            // for a missing key, so a message without a sender or date shows a blank field.
            case 1: {
                // A ticket message as the chat reply lists it.
                JSONObject message = (JSONObject) item;
                ((TextView) row.findViewById(R.id.chat_sender)).setText(message.optString("sender"));
                ((TextView) row.findViewById(R.id.chat_message)).setText(message.optString("message"));
                ((TextView) row.findViewById(R.id.chat_date)).setText(message.optString("insert_date"));
                break;
            }
            case 2: {
                NoticeItem notice = (NoticeItem) item;
                ((TextView) row.findViewById(R.id.notice_title)).setText(notice.title);
                ((TextView) row.findViewById(R.id.notice_message)).setText(notice.message);
                break;
            }
            case BID_HISTORY: {
                GameBid bid = (GameBid) item;
                ((TextView) row.findViewById(R.id.confirm_bid_digit)).setText(bid.getDigit());
                ((TextView) row.findViewById(R.id.confirm_bid_points)).setText(bid.getPoint());
                break;
            }
            default:
                break;
        }
    }
}
