package support;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.dp777.dp777app.R;
import com.dp777.dp777app.dashbord.MainActivity;

import ui.ContactFragment;

/** The help page: how to get help, and the way to the contact page. */
public class HelpFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_help, container, false);
        view.findViewById(R.id.help_contact).setOnClickListener(v -> ((MainActivity) getActivity()).replaceFragment(new ContactFragment()));
        return view;
    }
}
