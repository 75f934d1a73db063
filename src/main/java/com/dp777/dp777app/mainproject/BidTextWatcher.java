/*
 * Moves the cursor along the play screen's inputs as each one fills up, using a table of lengths
 * by code. Code 19 adds the bid through submitBid instead of moving focus.
 */
package com.dp777.dp777app.mainproject;

import android.text.Editable;
import android.widget.TextView;

import support.EmptyTextWatcher;

/**
 * Watches one input of the play screen; once it holds the code's number of characters, the next
 * input is cleared and focused (the points input unless the code names another). Code 19 watches
 * the jodi board's two-digit points input: once both digits are typed the bid is added.
 */
public final class BidTextWatcher extends EmptyTextWatcher {
    /** The length that completes the watched input, by code. */
    private static final int[] LENGTHS = {3, 3, 2, 1, 1, 1, 1, 2, 1, 1, 2, 1, 3, 3, 1, 3, 3, 1, 2, 2, 3, 3};

    public final PlayActivity activity;
    public final int code;

    public BidTextWatcher(PlayActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The code indexes LENGTHS, so it must be 0–21. The test is "at least", not "exactly".
        // Code 0 needs 3 characters, so "12" waits and "123" moves on; code 8 needs one, so its
        // first character jumps to the jodi's second input.
        if (s.length() < LENGTHS[code]) {
            return;
        }
        if (code == 19) {
            activity.submitBid();
            return;
        }
        TextView next;
        switch (code) {
            case 4:
                next = activity.choiceDigit2Input;
                break;
            case 5:
                next = activity.choiceDigit3Input;
                break;
            case 8:
                next = activity.jodiSecondInput;
                break;
            case 11:
            case 13:
            case 15:
                next = activity.sangamPanaInput;
                break;
            default:
                next = activity.pointsInput;
        }
        // Clearing drops anything left in the next input before focus moves there.
        next.setText(null);
        next.requestFocus();
    }
}
