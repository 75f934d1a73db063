/*
 * Inflates the help page and wires three buttons. One swaps a fragment in the host activity, and
 * two start activities.
 */
package support;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.dp777.dp777app.ContactUsActivity;
import com.dp777.dp777app.R;
import com.dp777.dp777app.apppages.ChatActivity;
import com.dp777.dp777app.dashbord.MainActivity;

import prefs.PrefsHelper;

import ui.ContactFragment;

/** The help page: how to get help, and the ways to the contact pages and to the user's support chat. */
public class HelpFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_help, container, false);
        // Casts the host to MainActivity, so this fragment works only inside it.
        view.findViewById(R.id.help_contact).setOnClickListener(v -> ((MainActivity) getActivity()).replaceFragment(new ContactFragment()));
        view.findViewById(R.id.help_contact_us).setOnClickListener(v -> startActivity(new Intent(getActivity(), ContactUsActivity.class)));
        // A user's support chat is one ticket, whose id is the user's mobile.
        view.findViewById(R.id.help_chat).setOnClickListener(v -> startActivity(new Intent(getActivity(), ChatActivity.class)
                .putExtra("ticketId", PrefsHelper.getPref(getActivity(), "usermobile"))));
        return view;
    }
}
