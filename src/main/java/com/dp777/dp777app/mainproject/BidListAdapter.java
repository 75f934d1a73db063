/*
 * Binds a list to a RecyclerView in one of two layout modes, fixed when the adapter is built. Mode
 * 0 inflates result rows and reads BidEntry items, masking missing digit or pana parts with
 * asterisks according to a game-type word. Any other mode inflates bid-detail rows and reads
 * GameBid items, formatting digit, session and point according to a numeric game-type code. The
 * stored mode, not the view type RecyclerView passes in, steers both onCreateViewHolder and
 * onBindViewHolder, so each holder matches the cast its bind branch makes.
 */
package com.dp777.dp777app.mainproject;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import recycler.BaseRecyclerAdapter;
import recycler.BaseViewHolder;

import java.util.ArrayList;

import r1.BidDetailViewHolder;
import com.dp777.dp777app.R;

public final class BidListAdapter extends BaseRecyclerAdapter {
    /**
     * Layout mode for every row: 0 means result rows and any other value means detail rows. It is
     * final, so one adapter never mixes the two.
     */
    public final int viewType;

    public final LayoutInflater inflater;
    /**
     * The element type depends on the mode: BidEntry for 0, GameBid otherwise. The caller's list
     * is stored by reference, not copied.
     */
    public final ArrayList items;
    public final String gameType;
    public BidListAdapter(Context context, ArrayList bids, String gameType, int viewType) {
        this.viewType = viewType;
        // Both branches store the same values; the mode only matters later, when rows are created
        // and bound.
        switch (viewType) {
            case 0:
            default:
                this.inflater =LayoutInflater.from(context);
                this.items = bids;
                this.gameType = gameType;
                break;
            case 1:
                this.inflater =LayoutInflater.from(context);
                this.items = bids;
                this.gameType = gameType;
                break;
        }
    }

    @Override 
	public final int getItemCount() {
        // Every mode counts the same list.
        switch (viewType) {
            case 0:
            default:
                return this.items.size();
            case 1:
                return this.items.size();
        }
    }

    @Override
	public final void onBindViewHolder(BaseViewHolder holder, int position) {
        // Case 0 handles result rows. The default label below catches every other mode, including
        // 1.
        switch (viewType) {
            case 0:
                SimpleViewHolder viewHolder = (SimpleViewHolder) holder;
                viewHolder.nameView.setText(((BidEntry) items.get(position)).name);
                // Starline shows the digit alone, or the mask ***-* when the digit is empty, and
                // never reads pana. Digit must be non-null for every game type here, and pana too
                // for market and obdenor, or equals throws.
                if (gameType.equals("starline")) {
                    if (((BidEntry) items.get(position)).digit.equals("")) {
                        viewHolder.valueView.setText("***-*");
                    } else {
                        viewHolder.valueView.setText(((BidEntry) items.get(position)).digit);
                    }
                }
                // Market masks whichever part is empty. Digit "5" with an empty pana gives 5*-**,
                // an empty digit with pana "123" gives ***-*123, both empty give ***-**-**, and
                // both set are joined as they stand.
                if (gameType.equals("market")) {
                    if (((BidEntry) items.get(position)).digit.equals("") && ((BidEntry) items.get(position)).pana.equals("")) {
                        viewHolder.valueView.setText("***-**-**");
                    } else if (!((BidEntry) items.get(position)).digit.equals("") && ((BidEntry) items.get(position)).pana.equals("")) {
                        viewHolder.valueView.setText(((BidEntry) items.get(position)).digit + "*-**");
                    } else if (((BidEntry) items.get(position)).digit.equals("") && !((BidEntry) items.get(position)).pana.equals("")) {
                        viewHolder.valueView.setText("***-*" + ((BidEntry) items.get(position)).pana);
                    } else {
                        viewHolder.valueView.setText(((BidEntry) items.get(position)).digit + ((BidEntry) items.get(position)).pana);
                    }
                }
                // Obdenor joins digit and pana when either one is non-empty, else it shows **. For
                // any other game type valueView keeps its previous text, which on a recycled
                // holder comes from an earlier row.
                if (gameType.equals("obdenor")) {

                    if (!((BidEntry) items.get(position)).digit.equals("") || !((BidEntry) items.get(position)).pana.equals("")) {

                        viewHolder.valueView.setText(((BidEntry) items.get(position)).digit + ((BidEntry) items.get(position)).pana);
                    } else {
                        viewHolder.valueView.setText("**");
                    }
                }
                    return;
            default:
                BidDetailViewHolder viewHolder2 = (BidDetailViewHolder) holder;
                // The top section is hidden in every detail row.
                viewHolder2.topLayout.setVisibility(View.GONE);

                    // Code 2 hides the session row but still falls into the final else below, so
                    // its session text is set while it stays hidden.
                    if (this.gameType.equals("2")) {
                        viewHolder2.sessionLayout.setVisibility(View.GONE);
                    }
                    // Codes 12 and 13 show only the digit and clear and hide the session.
                    if(this.gameType.equals("12") || this.gameType.equals("13") ){
                        viewHolder2.digitView.setText(((GameBid) items.get(position)).getDigit());
                        viewHolder2.sessionView.setText("");
                        viewHolder2.sessionLayout.setVisibility(View.GONE);
                    }
                    else if (this.gameType.equals("16") || this.gameType.equals("17") || this.gameType.equals("18")) {
                        viewHolder2.digitView.setText(((GameBid) items.get(position)).getDigit() + "-" + ((GameBid) items.get(position)).getDigitpana());
                        viewHolder2.sessionView.setText("");
                        viewHolder2.sessionLayout.setVisibility(View.GONE);
                    }else
                        {
                        viewHolder2.digitView.setText(((GameBid) items.get(position)).getDigit());
                        viewHolder2.sessionView.setText(((GameBid) items.get(position)).getSession());
                        }
                    // Point is shown for every code. No branch sets a view back to VISIBLE; rows
                    // stay consistent only because gameType is the same for all rows of one
                    // adapter.
                    viewHolder2.pointView.setText(((GameBid) items.get(position)).getPoint());



                return;
        }
    }

    @Override
	public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout depends on the adapter's mode, not on the requested view type
        switch (this.viewType) {
            case 0:
                // Mode 0 uses row_result and keeps only the value and name text views on the
                // holder.
                View inflate =inflater.inflate(R.layout.row_result, parent, false);
                SimpleViewHolder viewHolder =new SimpleViewHolder( inflate);
                viewHolder.valueView =(TextView) inflate.findViewById(R.id.value_view);
                viewHolder.nameView =(TextView) inflate.findViewById(R.id.name_view);
                return viewHolder;
            default:
                // Every other mode uses row_bid_detail. The holder gets the digit, point and
                // session text views, plus the top and session layouts that binding hides.
                View inflate2 =inflater.inflate(R.layout.row_bid_detail, parent, false);
                BidDetailViewHolder viewHolder2 =new BidDetailViewHolder( inflate2);
                viewHolder2.digitView =(TextView) inflate2.findViewById(R.id.bid_digit_view);
                viewHolder2.pointView =(TextView) inflate2.findViewById(R.id.point_view);
                viewHolder2.sessionView =(TextView) inflate2.findViewById(R.id.session_view);
                ImageView imageView =(ImageView) inflate2.findViewById(R.id.action_view);
                CardView cardView =(CardView) inflate2.findViewById(R.id.card_view);
                viewHolder2.topLayout =(RelativeLayout) inflate2.findViewById(R.id.top_layout);
                viewHolder2.sessionLayout =(RelativeLayout) inflate2.findViewById(R.id.session_layout);
                return viewHolder2;
        }
    }
}
