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

public class MpinSetupFragment extends Fragment {

    public EditText pinInput, confirmInput;
    public Button submitButton;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131558503, container, false);
        pinInput = view.findViewById(2131362090);
        confirmInput = view.findViewById(2131362089);
        submitButton = view.findViewById(2131362718);
        pinInput.addTextChangedListener(new ResultTextWatcher(pinInput, 2));
        confirmInput.addTextChangedListener(new ResultTextWatcher(confirmInput, 2));
        submitButton.setOnClickListener(new ActionClickListener(23, this));

        return view;
    }

}
