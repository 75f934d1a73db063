/*
 * Wraps View.findViewById so callers can look up a child by id under a given root; it returns null
 * when no such view exists.
 */
package d2;

import android.view.View;

/** Finds a view of a layout by id (the view-binding lookup). */
public final class ViewFinder {
    private ViewFinder() {
    }

    public static View findView(View root, int id) {
        return root.findViewById(id);
    }
}
