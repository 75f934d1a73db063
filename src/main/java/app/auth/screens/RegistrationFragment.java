/*
 * Fragment that inflates the registration layout and binds a mobile field, a user name field and a
 * continue button. On click it passes the mobile and user_name arguments to MpinSubmitListener
 * with kind 1.
 */
package app.auth.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;

import app.auth.actions.MpinSubmitListener;
import com.dp777.dp777app.R;

public class RegistrationFragment extends Fragment {

    public EditText mobileInput, userNameInput;
    public AppCompatButton continueButton;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_registration, container, false);
        // The mobile field and the continue button use the otp_input and verify_button ids, which
        // must exist in fragment_registration.
        mobileInput = view.findViewById(R.id.otp_input);
        userNameInput = view.findViewById(R.id.user_name_input);
        continueButton = view.findViewById(R.id.verify_button);
        String mobile = getArguments().getString("mobile");
        String userName = getArguments().getString("user_name");
        continueButton.setOnClickListener(new MpinSubmitListener(this, mobile, userName, 1));
        return view;

    }


}
