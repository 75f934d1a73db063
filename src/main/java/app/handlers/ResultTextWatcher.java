/*
 * Reacts to edits in a text field according to mode: it refetches results for the date shown on
 * one of three result screens, moves focus once a field holds four characters, or submits an MPIN
 * once it is long enough. All work happens in afterTextChanged; the other two callbacks do
 * nothing. target is cast to the activity or EditText that each mode expects, so the mode and
 * target passed by the caller must match.
 */
package app.handlers;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.dp777.dp777app.obdenor.KingJackporResultActivity;
import com.dp777.dp777app.loginactivity.LoginWithMpinActivity;
import com.dp777.dp777app.mainproject.GameResultActivity;
import com.dp777.dp777app.starline.StarlineResultActivity;

public final class ResultTextWatcher implements TextWatcher {
    public final int mode;
    /**
     * Typed as KeyEvent.Callback so both activities and views fit; each mode casts it to its own
     * concrete type.
     */
    public final KeyEvent.Callback target;

    public ResultTextWatcher(KeyEvent.Callback target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    private final void ignoreTextChange(int start, int before, int count, CharSequence text) {}

    private final void ignoreTextEdit(int start, int before, int count, CharSequence text) {}

    private final void ignoreTextInput(int start, int before, int count, CharSequence text) {}

    private final void ignoreTextUpdate(int start, int before, int count, CharSequence text) {}

    private final void ignoreTextEntry(int start, int before, int count, CharSequence text) {}

    private final void ignoreTextTyping(int start, int before, int count, CharSequence text) {}

    private final void ignoreTextInsert(int start, int before, int count, CharSequence text) {}

    private final void ignoreTextRemoval(int start, int before, int count, CharSequence text) {}

    private final void ignoreTextReplace(int start, int before, int count, CharSequence text) {}

    private final void ignoreTextCorrection(int start, int before, int count, CharSequence text) {}

    private final void ignoreTextClear(int start, int before, int count, CharSequence editable) {}

    private final void ignoreEditable(Editable text) {}

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
        // No mode reacts before the text changes.
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
        // onTextChanged takes no action in any mode.
        switch (mode) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                break;
            case 3:
                // SearchView's own query watcher: the state it updates is private to AppCompat's
                // SearchView, which updates it itself, so nothing is left to do here.
                return;
            default:
                break;
        }
    }

    @Override
    public final void afterTextChanged(Editable text) {
        switch (mode) {
            case 0:
                // Modes 0, 1 and 4 ignore the edited text and fetch with whatever the activity's
                // date view shows, after every single edit.
                StarlineResultActivity starlineActivity = (StarlineResultActivity) this.target;
                TextView starlineDateView = (TextView) starlineActivity.dateText;
                CharSequence starlineDate = starlineDateView.getText();
                starlineActivity.fetchResults(starlineDate.toString());
                return;
            case 1:
                GameResultActivity gameActivity = (GameResultActivity) this.target;
                TextView gameDateView = (TextView) gameActivity.dateText;
                CharSequence gameDate = gameDateView.getText();
                gameActivity.fetchResults(gameDate.toString());
                return;
            case 2:
                // Move focus to the next field once four characters are entered.
                int length = text.length();
                if (length >= 4) {
                    EditText field = (EditText) this.target;
                    // 130 is View.FOCUS_DOWN, so focus goes to the next focusable view below; such
                    // a view must exist, as requestFocus is called on the result without a null
                    // check.
                    View next = field.focusSearch(130);
                    next.requestFocus();
                    return;
                }
                return;
            case 3:
                // Mode 3 does nothing after a change.
                break;
            case 4:
                KingJackporResultActivity jackpotActivity = (KingJackporResultActivity) this.target;
                TextView jackpotDateView = (TextView) jackpotActivity.tv_date;
                CharSequence jackpotDate = jackpotDateView.getText();
                jackpotActivity.fetchResults(jackpotDate.toString());
                return;
            default:
                // With maxAttempts 4, "123" does nothing and "1234" calls verifyMpin("1234"); each
                // further edit while the length is at or above the limit calls it again with the
                // full text.
                int mpinLength = text.length();
                LoginWithMpinActivity mpinActivity = (LoginWithMpinActivity) this.target;
                // The threshold is read from the activity on every edit, so a change to
                // maxAttempts takes effect on the next keystroke.
                int limit = mpinActivity.maxAttempts;
                if (mpinLength >= limit) {
                    String mpin = text.toString();
                    mpinActivity.verifyMpin(mpin);
                 return;
             }
        }
    }
}
