package app.auth.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;

import app.auth.actions.MpinSubmitListener;

public class RegistrationFragment extends Fragment {

    public EditText mobileInput, userNameInput;
    public AppCompatButton continueButton;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131558495, container, false);
        mobileInput = view.findViewById(2131362074);
        userNameInput = view.findViewById(2131362075);
        continueButton = view.findViewById(2131362373);
        String mobile = getArguments().getString("mobile");
        String userName = getArguments().getString("user_name");
        continueButton.setOnClickListener(new MpinSubmitListener(this, mobile, userName, 1));
        return view;

    }


}
