/*
 * Gives TextPageFragment the privacy text resource to show.
 */
package support;

import com.dp777.dp777app.R;

/** The privacy policy page (drawer item "contact"). */
public class PrivacyFragment extends TextPageFragment {
    public PrivacyFragment() {
        super(R.string.privacy_text);
    }
}
