/*
 * Holds the passbook screen's views as final fields, each set once by the constructor and never
 * changed; it finds no views itself, so the caller passes in views already looked up in the
 * inflated layout.
 */
package G1;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/** The views of the passbook layout. */
public final class PassbookBinding {
    public final ConstraintLayout root;
    public final ImageView backButton;
    public final RecyclerView recyclerView;
    public final LinearLayout firstLayout;
    public final LinearLayout secondLayout;
    public final RelativeLayout thirdLayout;

    /**
     * Stores each argument exactly as given; there are no null checks, so a missing view stays
     * null in its field.
     */
    public PassbookBinding(ConstraintLayout root, ImageView backButton, RecyclerView recyclerView,
            LinearLayout firstLayout, LinearLayout secondLayout, RelativeLayout thirdLayout) {
        this.root = root;
        this.backButton = backButton;
        this.recyclerView = recyclerView;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.thirdLayout = thirdLayout;
    }
}
