package viewcompat;

import android.view.View;

import java.util.WeakHashMap;

/** Stands in for androidx.core's ViewCompat: a(View) = animate, a = the animator map. */
public final class ViewCompat {
    public static final WeakHashMap a = new WeakHashMap();

    public static ViewPropertyAnimatorCompat a(View view) {
        return new ViewPropertyAnimatorCompat();
    }
}
