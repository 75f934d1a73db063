package recycler;

import android.view.View;

/** RecyclerView's ViewHolder, as the jackpot game rows name it. */
public class BaseViewHolder extends j0.BaseViewHolder {
    public BaseViewHolder(View view) {
        super(view);
    }
}
