package viewcompat;

import android.view.View;

/** Stands in for androidx.core's ViewCompat.requestApplyInsets. */
public final class InsetsRequester {
    public static void requestApplyInsets(View view) {
        view.requestApplyInsets();
    }
}
