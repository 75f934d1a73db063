/*
 * Handles four clicks on the bid history screen, chosen by mode: 0 opens a PaymentCallback of type
 * 2 on the screen, 1 goes back, 2 moves to the next page and any other value to the previous one.
 * Paging changes the screen's shared page offset by pageSize before calling fetchBids, so
 * fetchBids runs with the new offset.
 */
package app.obdenor.ui;

import android.view.View;

import com.dp777.dp777app.obdenor.ObdeNorBidHistory;

import payment.PaymentCallback;

public final class BidHistoryClickListener implements View.OnClickListener {
    public final int mode;
    public final ObdeNorBidHistory history;

    public BidHistoryClickListener(ObdeNorBidHistory obdeNorBidHistory, int mode) {
        this.mode = mode;
        this.history = obdeNorBidHistory;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                PaymentCallback callback = new PaymentCallback(2);
                ObdeNorBidHistory obdeNorBidHistory = history;
                callback.open(obdeNorBidHistory);
                break;
            case 1:
                history.onBackPressed();
                break;
            case 2:
                ObdeNorBidHistory obdeNorBidHistory1 = history;
                obdeNorBidHistory1.page += obdeNorBidHistory1.pageSize;
                obdeNorBidHistory1.fetchBids();
                break;
            default:
                ObdeNorBidHistory obdeNorBidHistory2 = history;
                int pagebegin = obdeNorBidHistory2.page;
                int num1 = 0;
                // Steps back one page but never below zero: page 50 with pageSize 20 gives 30,
                // while page 10 gives 0 instead of -10.
                if (pagebegin > obdeNorBidHistory2.pageSize) {
                    num1 = obdeNorBidHistory2.page - obdeNorBidHistory2.pageSize;
                }
                obdeNorBidHistory2.page = num1;
                obdeNorBidHistory2.fetchBids();
                break;
        }
    }
}
