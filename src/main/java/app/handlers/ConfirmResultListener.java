/*
 * Runs a stored ActionTarget when a ResultCallback answers, with mode deciding whether the answer
 * matters. Modes 0–3, 8, 9, 12, 15–17 and 20–25 need the result "true"; modes 4–7, 10, 11, 13, 14,
 * 18, 19, 26–28 and any other value always run the target. The match is exact and case-sensitive,
 * so "True" or "yes" count as a refusal in the gated modes.
 */
package app.handlers;

import actions.ActionTarget;

import com.dp777.dp777app.utils.ResultCallback;

public final class ConfirmResultListener implements ResultCallback {
    /**
     * Values outside 0–28 fall to the default branch, which runs the target.
     */
    public final int mode;
    public final ActionTarget target;

    public ConfirmResultListener(ActionTarget target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onResult(String result) {
        // Some modes act only on "true", the others act whatever the result is.
        switch (mode) {
            // Gated modes call perform at most once per onResult, and only when result equals
            // "true"; with "false" the call returns with no effect.
            case 0:
                if (result.equals("true")) {
                    target.perform();
                }
                return;
            case 1:
                if (result.equals("true")) {
                    target.perform();
                }
                return;
            case 2:
                if (result.equals("true")) {
                    target.perform();
                }
                return;
            case 3:
                if (result.equals("true")) {
                    target.perform();
                }
                return;
            case 4:
                 // perform runs for any non-null result here; result must still be non-null, since
                 // equals is called on it.
                 result.equals("true");
                target.perform();
                return;
            case 5:
                 result.equals("true");
                target.perform();
                return;
            case 6:
                 result.equals("true");
                target.perform();
                return;
            case 7:
                 result.equals("true");
                target.perform();
                return;
            case 8:
                if (result.equals("true")) {
                    target.perform();
                }
                return;
            case 9:
                if (result.equals("true")) {
                    target.perform();
                }
                return;
            case 10:
                 result.equals("true");
                target.perform();
                return;
            case 11:
                 result.equals("true");
                target.perform();
                return;
            case 12:
                if (result.equals("true")) {
                    target.perform();
                }
                return;
            case 13:
                 result.equals("true");
                target.perform();
                return;
            case 14:
                 result.equals("true");
                target.perform();
                return;
            case 15:
                if (result.equals("true")) {
                    target.perform();
                }
                return;
            case 16:
                if (result.equals("true")) {
                    target.perform();
                }
                return;
            case 17:
                if (result.equals("true")) {
                    target.perform();
                }
                return;
            case 18:
                 result.equals("true");
                target.perform();
                return;
            case 19:
                 result.equals("true");
                target.perform();
                return;
            case 20:
                if (result.equals("true")) {
                    target.perform();
                }
                return;
            case 21:
                if (result.equals("true")) {
                    target.perform();
                }
                return;
            case 22:
                if (result.equals("true")) {
                    target.perform();
                }
                return;
            case 23:
                if (result.equals("true")) {
                    target.perform();
                }
                return;
            case 24:
                if (result.equals("true")) {
                    target.perform();
                }
                return;
            case 25:
                if (result.equals("true")) {
                    target.perform();
                }
                return;
            // Modes 26–28 and the default never read result, so they run perform even when it is
            // null.
            case 26:
                target.perform();
                return;
            case 27:
                target.perform();
                return;
            case 28:
                target.perform();
                return;
            default:
                target.perform();
        }
    }
}
