package insets;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;

/** Stands in for Material's ViewUtils.OnApplyWindowInsetsListener. */
public interface InsetsHandler {
    WindowInsetsCompat onApplyInsets(View view, WindowInsetsCompat insets, InsetsSnapshot initialPadding);
}
