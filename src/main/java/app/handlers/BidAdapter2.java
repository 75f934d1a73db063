/*
 * Shows one of four row kinds in a list: simple bids, digit panels with points, detailed bids, or
 * plain text labels. kind is fixed at construction and decides the layout, the item count and how
 * each row is bound. onCreateViewHolder inflates the layout for kind and fills the holder's view
 * fields. onBindViewHolder casts the holder back to the same type, writes the row's text and
 * attaches click listeners that carry this adapter and the row position. Bid rows report clicks
 * through the shared listener field; panel and text rows hand them to BidRowClickListener.
 */
package app.handlers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.dp777.dp777app.mainproject.DetailBidViewHolder;
import com.dp777.dp777app.mainproject.DetailClickListener;
import com.dp777.dp777app.mainproject.GameBid;
import com.dp777.dp777app.mainproject.PanelBidViewHolder;
import com.dp777.dp777app.mainproject.SimpleTextViewHolder;
import com.dp777.dp777app.mainproject.BidRowClickListener;

import recycler.RowHolder;
import recycler.RowAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import com.dp777.dp777app.R;

public final class BidAdapter2 extends RowAdapter {

    // Layout variant: 0 simple bids, 1 panel rows, 2 detailed bids, otherwise plain text rows.
    public final int kind;
    /**
     * Holds the digit or label list when built with the list constructor, or a LayoutInflater when
     * built with the Context constructor; each kind casts it to the type it expects.
     */
    public final Object source;
    /**
     * The GameBid list for kinds 0, 1 and 2; text rows never read it.
     */
    public final Serializable data;

    /**
     * Meant for kind 1 and text rows, which read source as a List; kinds 0 and 2 need the Context
     * constructor because they inflate through source.
     */
    public BidAdapter2(ArrayList source, Serializable data, int kind) {
        super();
        this.kind = kind;
        this.source = source;
        this.data = data;
    }

    /**
     * Set from outside after construction; BidItemClickListener reads it at click time and casts
     * it to BidSelectListener, so it must be null or implement that interface, and null means bid
     * clicks do nothing.
     */
    public Object listener;

    /**
     * Keeps one inflater built from context so kinds 0 and 2 can inflate rows through it; data
     * must be the GameBid list.
     */
    public BidAdapter2(Context context, ArrayList data, int kind) {
        super();
        this.kind = kind;
        switch (this.kind) {
            case 2:
                this.source = LayoutInflater.from(context);
                this.data = data;
                return;
            default:
                this.source = LayoutInflater.from(context);
                this.data = data;
                return;
        }
    }

    @Override
    public final int getItemCount() {
        // Kinds 0 and 2 have one row per bid, and text rows one per label; kind 1 has one row per
        // digit in source, so a bid whose digit is not in that list is never shown.
        switch (this.kind) {
            case 0:
                return ((ArrayList) this.data).size();
            case 1:
                return ((List) this.source).size();
            case 2:
                return ((ArrayList) this.data).size();
            default:
                return ((List) this.source).size();
        }
    }

    @Override
    public final void onBindViewHolder(RowHolder viewHolder, int position) {
        switch (this.kind) {
            case 0:
                SimpleBidViewHolder bidHolder = (SimpleBidViewHolder) viewHolder;
                TextView digitView = bidHolder.digitView;
                ArrayList bids = (ArrayList) this.data;
                digitView.setText(((GameBid) bids.get(position)).getDigit());
                String point = ((GameBid) bids.get(position)).getPoint();
                TextView bidPointView = bidHolder.pointView;
                bidPointView.setText(point);
                ImageView actionView = bidHolder.actionView;
                // The action icon gets listener kind 0 and the whole card kind 1, both bound to
                // this position; each forwards the same bid to listener.
                BidItemClickListener actionListener = new  BidItemClickListener(this, position, 0);
                actionView.setOnClickListener(actionListener);
                CardView cardView = bidHolder.cardView;
                BidItemClickListener cardListener = new  BidItemClickListener(this, position, 1);
                cardView.setOnClickListener(cardListener);
                return;
            case 1:
                PanelBidViewHolder panelHolder = (PanelBidViewHolder) viewHolder;
                TextView panelDigitView = (TextView) panelHolder.digitView;
                List digits = (List) this.source;
                panelDigitView.setText((CharSequence) digits.get(position));
                TextView pointView = (TextView) panelHolder.pointView;
                // Cleared first so a holder rebound from another row keeps no old point when no
                // bid matches this digit.
                pointView.setText("");
                ArrayList panelBids = (ArrayList) this.data;
                // Linear search for the first bid whose digit equals this row's digit; with digits
                // "0", "1", "2" and one bid of digit "1" and point "50", row 1 shows "50" and rows
                // 0 and 2 stay blank. Later bids with the same digit are ignored.
                Iterator iterator = panelBids.iterator();
                while (iterator.hasNext()) {
                    GameBid bid = (GameBid) iterator.next();
                    if (bid.getDigit().equals(digits.get(position))) {
                        String matchedPoint = bid.getPoint();
                        pointView.setText(matchedPoint);
                        break;
                    }
                }
                RelativeLayout rowView = (RelativeLayout) panelHolder.rowView;
                BidRowClickListener rowListener = new BidRowClickListener(this, position, 0);
                rowView.setOnClickListener(rowListener);
                return;
            case 2:
                DetailBidViewHolder detailHolder = (DetailBidViewHolder) viewHolder;
                ArrayList detailBids = (ArrayList) this.data;
                // Game types "16", "17" and "18" show digit and digitpana joined by a dash, so
                // digit "1" and digitpana "128" give "1-128", and leave the session blank; every
                // other type shows the digit and its session.
                if (((GameBid) detailBids.get(position)).getGmetype().equals("16")) {
                    TextView detailDigitView = (TextView) detailHolder.digitView;
                    detailDigitView.setText(((GameBid) detailBids.get(position)).getDigit() + "-" + ((GameBid) detailBids.get(position)).getDigitpana());
                    // Blanked explicitly so a rebound holder keeps no session text from an earlier
                    // row.
                    detailHolder.sessionView.setText("");
                } else if (((GameBid) detailBids.get(position)).getGmetype().equals("17")) {
                    TextView detailDigitView = (TextView) detailHolder.digitView;
                    detailDigitView.setText(((GameBid) detailBids.get(position)).getDigit() + "-" + ((GameBid) detailBids.get(position)).getDigitpana());
                    detailHolder.sessionView.setText("");
                } else if (((GameBid) detailBids.get(position)).getGmetype().equals("18")) {
                    TextView detailDigitView = (TextView) detailHolder.digitView;
                    detailDigitView.setText(((GameBid) detailBids.get(position)).getDigit() + "-" + ((GameBid) detailBids.get(position)).getDigitpana());
                    detailHolder.sessionView.setText("");
                } else {
                    (detailHolder.digitView).setText(((GameBid) detailBids.get(position)).getDigit());
                    String session = ((GameBid) detailBids.get(position)).getSession();
                    (detailHolder.sessionView).setText(session);
                }
                (detailHolder.pointView).setText(((GameBid) detailBids.get(position)).getPoint());
                ImageView detailActionView = (ImageView) detailHolder.actionView;
                DetailClickListener detailActionListener = new DetailClickListener(this, position, 0);
                detailActionView.setOnClickListener(detailActionListener);
                CardView detailCardView = (CardView) detailHolder.cardView;
                DetailClickListener detailCardListener = new DetailClickListener(this, position, 1);
                detailCardView.setOnClickListener(detailCardListener);
                return;
            default:
                SimpleTextViewHolder textHolder = (SimpleTextViewHolder) viewHolder;
                TextView textView = (TextView) textHolder.textView;
                List labels = (List) this.source;
                textView.setText((CharSequence) labels.get(position));
                LinearLayout textRowView = (LinearLayout) textHolder.rowView;
                BidRowClickListener textRowListener = new BidRowClickListener(this, position, 1);
                textRowView.setOnClickListener(textRowListener);
                return;
        }
    }

    @Override
    public final RowHolder onCreateViewHolder(ViewGroup parent, int i) {
        // The view-type argument is ignored: every row of this adapter uses the layout chosen by
        // kind.
        switch (this.kind) {
            case 0:
                // With attachToRoot false, parent only supplies layout params. Kinds 0 and 2
                // inflate through the stored inflater; kind 1 and text rows build one from
                // parent's context.
                View bidView = ((LayoutInflater) this.source).inflate(R.layout.row_slip, parent, false);
                SimpleBidViewHolder bidHolder = new SimpleBidViewHolder(bidView);
                // The holder's view fields are set here rather than in its constructor, and
                // onBindViewHolder relies on them being filled.
                bidHolder.digitView = (TextView) bidView.findViewById(R.id.bid_digit_view);
                bidHolder.pointView = (TextView) bidView.findViewById(R.id.point_view);
                bidHolder.actionView = (ImageView) bidView.findViewById(R.id.action_view);
                bidHolder.cardView = (CardView) bidView.findViewById(R.id.card_view);
                return bidHolder;
            case 1:
                View panelView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_digit_points, parent, false);
                PanelBidViewHolder panelHolder = new PanelBidViewHolder(panelView);
                panelHolder.digitView = (TextView) panelView.findViewById(R.id.digit_view);
                panelHolder.pointView = (TextView) panelView.findViewById(R.id.point_view);
                panelHolder.rowView = (RelativeLayout) panelView.findViewById(R.id.row_view);
                return panelHolder;
            case 2:
                View detailView = ((LayoutInflater) this.source).inflate(R.layout.row_slip_session, parent, false);
                DetailBidViewHolder detailHolder = new DetailBidViewHolder(detailView);
                detailHolder.digitView = (TextView) detailView.findViewById(R.id.bid_digit_view);
                detailHolder.pointView = (TextView) detailView.findViewById(R.id.point_view);
                detailHolder.sessionView = (TextView) detailView.findViewById(R.id.session_view);
                detailHolder.actionView = (ImageView) detailView.findViewById(R.id.action_view);
                detailHolder.cardView = (CardView) detailView.findViewById(R.id.card_view);
                return detailHolder;
            default:
                View textView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_pana, parent, false);
                SimpleTextViewHolder textHolder = new SimpleTextViewHolder(textView);
                textHolder.textView = (TextView) textView.findViewById(R.id.digit_view);
                textHolder.rowView = (LinearLayout) textView.findViewById(R.id.row_view);
                return textHolder;
        }
    }
}
