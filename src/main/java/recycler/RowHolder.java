/*
 * Only passes the row view up, with nothing added.
 */
package recycler;

import android.view.View;

/** RecyclerView's ViewHolder, as BidAdapter2's rows name it. */
public class RowHolder extends BaseViewHolder {
    public RowHolder(View view) {
        super(view);
    }
}
