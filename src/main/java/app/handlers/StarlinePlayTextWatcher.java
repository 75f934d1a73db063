/*
 * Moves input along the Starline play screen's fields as they fill. Each watcher is built for one
 * field code and, after every edit, compares the text length with that code's threshold. When the
 * threshold is met, it empties the next input and focuses it. Code 0 leads to digitTwoInput, code
 * 1 to digitThreeInput, and every other code to pointsInput.
 */
package app.handlers;

import android.text.Editable;
import android.text.TextWatcher;

import com.dp777.dp777app.starline.StarlinePlayActivity;

// Once the watched field holds enough characters, clears the next input and moves focus to it.
public final class StarlinePlayTextWatcher implements TextWatcher {

    /**
     * Thresholds: codes 0, 1, 2, 4 and any unlisted value need one character, code 3 needs two,
     * and codes 5 to 8 need three.
     */
    public final int field;
    public final StarlinePlayActivity activity;

    public StarlinePlayTextWatcher(StarlinePlayActivity activity, int field) {
        this.field = field;
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int before, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The check runs after each edit, so every further edit that keeps the watched field at or
        // above its threshold clears the next input again. For example, with code 5, changing a
        // three-character entry empties pointsInput once more.
        switch (field) {
            case 0:
                if (s.length() >= 1) {
                    // Passing null empties the next input before it takes focus, so a value typed
                    // there earlier is discarded.
                    activity.digitTwoInput.setText(null);
                    activity.digitTwoInput.requestFocus();
                }
                break;
            case 1:
                if (s.length() >= 1) {
                    activity.digitThreeInput.setText(null);
                    activity.digitThreeInput.requestFocus();
                }
                break;
            case 2:
                if (s.length() >= 1) {
                    activity.pointsInput.setText(null);
                    activity.pointsInput.requestFocus();
                }
                break;
            case 3:
                // Code 3 waits for two characters. For example, typing "4" leaves focus where it
                // is, and "45" moves it to pointsInput.
                if (s.length() >= 2) {
                    activity.pointsInput.setText(null);
                    activity.pointsInput.requestFocus();
                }
                break;
            case 4:
                if (s.length() >= 1) {
                    activity.pointsInput.setText(null);
                    activity.pointsInput.requestFocus();
                }
                break;
            case 5:
                // Codes 5 to 8 behave the same way: the third character moves focus to an emptied
                // pointsInput.
                if (s.length() >= 3) {
                    activity.pointsInput.setText(null);
                    activity.pointsInput.requestFocus();
                }
                break;
            case 6:
                if (s.length() >= 3) {
                    activity.pointsInput.setText(null);
                    activity.pointsInput.requestFocus();
                }
                break;
            case 7:
                if (s.length() >= 3) {
                    activity.pointsInput.setText(null);
                    activity.pointsInput.requestFocus();
                }
                break;
            case 8:
                if (s.length() >= 3) {
                    activity.pointsInput.setText(null);
                    activity.pointsInput.requestFocus();
                }
                break;
            default:
                // Unlisted codes, negative ones included, act like code 4.
                if (s.length() >= 1) {
                    activity.pointsInput.setText(null);
                    activity.pointsInput.requestFocus();
                }
                break;
        }
    }
}
