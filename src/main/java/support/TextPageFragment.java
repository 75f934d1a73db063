/*
 * Shows one string resource in a shared page layout. The constructor is package-private and takes
 * the resource id, so only same-package subclasses with public no-argument constructors can be
 * created, and so recreated by the framework.
 */
package support;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dp777.dp777app.R;

/** A page of the app's text: the terms or the privacy policy. */
public class TextPageFragment extends Fragment {
    /**
     * A string resource id. setText(int) resolves it in the current locale.
     */
    private final int text;

    TextPageFragment(int text) {
        this.text = text;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_page, container, false);
        ((TextView) view.findViewById(R.id.page_text)).setText(text);
        return view;
    }
}
