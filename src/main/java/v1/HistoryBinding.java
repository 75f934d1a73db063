/*
 * Holds the root and three child views of a history layout. Every field is final and is set once
 * by the constructor, which accepts its arguments without checking them.
 */
package v1;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/** The views of the history screens' layouts. */
public final class HistoryBinding {
    public final ConstraintLayout root;
    public final ImageView backButton;
    public final TextView titleView;
    public final RecyclerView recyclerView;

    public HistoryBinding(ConstraintLayout root, ImageView backButton, TextView titleView, RecyclerView recyclerView) {
        this.root = root;
        this.backButton = backButton;
        this.titleView = titleView;
        this.recyclerView = recyclerView;
    }
}
