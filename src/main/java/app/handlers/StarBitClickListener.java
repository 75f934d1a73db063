/*
 * Runs a Starline bid history button: it either moves the screen's pageOffset and reloads, opens a
 * dialog, or goes back.
 */
package app.handlers;

import android.view.View;

import com.dp777.dp777app.starline.StarBitHistoryActivity;

import payment.PaymentCallback;

/**
 * The Starline bid history's buttons: 0 opens the history dialog, 1 goes back, 2 the next page
 * and any other code the previous one (never before the first).
 */
public final class StarBitClickListener implements View.OnClickListener {
    public final StarBitHistoryActivity activity;
    public final int code;

    public StarBitClickListener(StarBitHistoryActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onClick(View view) {
        switch (code) {
            case 0:
                new PaymentCallback(2).open(activity);
                break;
            case 1:
                activity.onBackPressed();
                break;
            case 2:
                // No upper bound is checked here; the next load simply uses the raised offset.
                activity.pageOffset += activity.pageSize;
                activity.loadHistory();
                break;
            default:
                // This steps back one page and stops at 0. With pageSize 10, an offset of 25
                // becomes 15, while 10 or 5 becomes 0.
                activity.pageOffset = activity.pageOffset > activity.pageSize ? activity.pageOffset - activity.pageSize : 0;
                activity.loadHistory();
                break;
        }
    }
}
