/*
 * Fragment that inflates the mPin setup form, binds the pin field, the confirmation field and the
 * submit button, and hands them to shared handlers. Both fields get a ResultTextWatcher with code
 * 2, and the button gets an ActionClickListener with code 23 that receives this fragment.
 */
package app.auth.screens;

import app.handlers.ActionClickListener;
import app.handlers.ResultTextWatcher;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import com.dp777.dp777app.R;

public class MpinSetupFragment extends Fragment {

    /**
     * Public so the click listener holding this fragment can read them. They are null until
     * onCreateView runs.
     */
    public EditText pinInput, confirmInput;
    public Button submitButton;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mpin_setup, container, false);
        pinInput = view.findViewById(R.id.pin_input);
        confirmInput = view.findViewById(R.id.confirm_input);
        submitButton = view.findViewById(R.id.mpin_submit_button);
        pinInput.addTextChangedListener(new ResultTextWatcher(pinInput, 2));
        confirmInput.addTextChangedListener(new ResultTextWatcher(confirmInput, 2));
        submitButton.setOnClickListener(new ActionClickListener(23, this));

        return view;
    }

}
