package app.auth.screens;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.n_2;

import app.auth.actions.MpinSubmitListener;

public class RegistrationFragment extends n_2 {

    public EditText mobileInput, userNameInput;
    public AppCompatButton continueButton;

    @Override
    public final View o(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(2131558495, container, false);
        mobileInput = view.findViewById(2131362074);
        userNameInput = view.findViewById(2131362075);
        continueButton = view.findViewById(2131362373);
        String mobile = n.getString("mobile");
        String userName = n.getString("user_name");
        continueButton.setOnClickListener(new MpinSubmitListener(this, mobile, userName, 1));
        return view;

    }


}
