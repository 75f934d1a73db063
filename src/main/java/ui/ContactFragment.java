/*
 * Inflates the contact page and fills its number text from the preference whatsapp_no1. It wires
 * the button to ActionClickListener case 17, with this fragment as its target.
 */
package ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.handlers.ActionClickListener;

import com.dp777.dp777app.R;

import prefs.PrefsHelper;

/** The support contact page: the WhatsApp number stored from the contact info, and its button. */
public class ContactFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_contact, container, false);
        ((TextView) view.findViewById(R.id.contact_whatsapp_no)).setText(PrefsHelper.getPref(getActivity(), "whatsapp_no1"));
        view.findViewById(R.id.contact_whatsapp).setOnClickListener(new ActionClickListener(17, this));
        return view;
    }
}
