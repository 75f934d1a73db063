/*
 * Only keeps references to a bid row's three texts and two layouts. The constructor looks none of
 * them up, so they stay null until assigned.
 */
package r1;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import recycler.BaseViewHolder;

/** A bid row of BidListAdapter's bid mode; BidListAdapter fills the views after inflating it. */
public final class BidDetailViewHolder extends BaseViewHolder {
    public TextView digitView, pointView, sessionView;
    public RelativeLayout topLayout, sessionLayout;

    public BidDetailViewHolder(View view) {
        super(view);
    }
}
