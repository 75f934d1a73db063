/*
 * Handles the passbook's buttons by mode. Mode 0 goes back and returns without reloading. The
 * other modes change the activity's page offset and then call loadHistory to fetch that page. page
 * is an offset that moves in steps of pageSize.
 */
package y1;

import android.view.View;

import com.dp777.dp777app.point.PassbookActivity;

/** The passbook's buttons: 0 back, 1 back to the first page, 2 the next page, 3 the previous page. */
public final class ClickListener implements View.OnClickListener {
    public final PassbookActivity activity;
    public final int mode;

    public ClickListener(PassbookActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0:
                activity.onBackPressed();
                return;
            case 1:
                activity.page = 0;
                break;
            case 2:
                // With page 0 and pageSize 20, the next page starts at 20.
                activity.page += activity.pageSize;
                break;
            default:
                // Clamped at zero: with page 10 and pageSize 20, the previous button gives max(0,
                // -10) = 0.
                activity.page = Math.max(0, activity.page - activity.pageSize);
                break;
        }
        activity.loadHistory();
    }
}
