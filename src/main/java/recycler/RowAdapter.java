/*
 * Adds a single final refresh.
 */
package recycler;

import androidx.recyclerview.widget.RecyclerView;

/** RecyclerView's Adapter over {@link RowHolder} rows, as BidAdapter2 names it. */
public abstract class RowAdapter extends RecyclerView.Adapter<RowHolder> {
    /**
     * Redraws every row, since it reports no finer change.
     */
    public final void refresh() {
        notifyDataSetChanged();
    }
}
