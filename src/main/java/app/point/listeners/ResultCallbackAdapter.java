/*
 * Adapts a string result callback to an ActionTarget; the mode set at construction decides whether
 * the result string matters.
 */
package app.point.listeners;

import actions.ActionTarget;

import com.dp777.dp777app.utils.ResultCallback;

public final class ResultCallbackAdapter implements ResultCallback {
    public final ActionTarget target;
    public final int mode;

    public ResultCallbackAdapter(ActionTarget target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onResult(String str) {
        // Modes 0 to 6 call perform whatever the string is. Modes 7, 8, 9 and any other value,
        // negatives included, call it only when the string is exactly "true", so "True" or "1" do
        // nothing. In those modes the string must not be null, because equals is called on it.
        switch (this.mode) {
            case 0:
                this.target.perform();
                return;
            case 1:
                this.target.perform();
                return;
            case 2:
                this.target.perform();
                return;
            case 3:
                this.target.perform();
                return;
            case 4:
                this.target.perform();
                return;
            case 5:
                this.target.perform();
                return;
            case 6:
                this.target.perform();
                return;
            case 7:
                if (str.equals("true")) {
                    this.target.perform();
                    return;
                }
                return;
            case 8:
                if (str.equals("true")) {
                    this.target.perform();
                    return;
                }
                return;
            case 9:
                if (str.equals("true")) {
                    this.target.perform();
                    return;
                }
                return;
            default:
                if (str.equals("true")) {
                    this.target.perform();
                    return;
                }
                return;
        }
    }
}
