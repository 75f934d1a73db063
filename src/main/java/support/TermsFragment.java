/*
 * Gives TextPageFragment the terms text resource to show.
 */
package support;

import com.dp777.dp777app.R;

/** The terms and conditions page (drawer item "rules"). */
public class TermsFragment extends TextPageFragment {
    public TermsFragment() {
        super(R.string.terms_text);
    }
}
