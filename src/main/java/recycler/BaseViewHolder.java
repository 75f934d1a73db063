/*
 * Only passes the row view up to RecyclerView's ViewHolder, giving the adapters a shared row type.
 */
package recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** RecyclerView's ViewHolder, as BidListAdapter and the jackpot game rows name it. */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View view) {
        super(view);
    }
}
