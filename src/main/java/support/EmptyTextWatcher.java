/*
 * Implements all three TextWatcher methods as empty, so a subclass overrides only the one it
 * needs.
 */
package support;

import android.text.Editable;
import android.text.TextWatcher;

/** The chat input's watcher: it reacts to no change. Watchers that react after a change extend it. */
public class EmptyTextWatcher implements TextWatcher {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
