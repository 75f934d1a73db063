package actions;

import androidx.activity.result.ActivityResultCallback;

import com.dp777.dp777app.utils.ResultCallback;

/**
 * A result receiver by code: 14 closes the alert it was given; 16 is the add-points screen's
 * activity-result callback.
 */
public final class DialogAction implements ResultCallback, ActivityResultCallback<Object> {
    public final int code;
    public final Object target;

    public DialogAction(int code, Object target) {
        this.code = code;
        this.target = target;
    }

    @Override
    public void onResult(String result) {
        if (code == 14) {
            ((ActionTarget) target).perform();
        }
    }

    @Override
    public void onActivityResult(Object result) {
        // Code 16: filled by the add-points work.
    }
}
