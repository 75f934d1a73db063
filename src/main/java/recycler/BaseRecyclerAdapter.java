package recycler;

import androidx.recyclerview.widget.RecyclerView;

/** RecyclerView's Adapter over {@link BaseViewHolder} rows, as BidListAdapter names it. */
public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<BaseViewHolder> {
}
