/*
 * Collects a trimmed, non-empty user name and hands it, with the mobile number from the launching
 * intent, to a new RegistrationFragment placed in the registration container.
 */
package com.dp777.dp777app.loginactivity;

import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import app.auth.screens.RegistrationFragment;

import com.dp777.dp777app.R;

/**
 * Registration of a new mobile number (extra "mobile"): the user name is asked here, then
 * RegistrationFragment (the MPIN) and OtpFragment follow in the container below it.
 */
public class UserNameActivity extends AppCompatActivity {
    public EditText nameInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_name);
        nameInput = findViewById(R.id.name_input);
        findViewById(R.id.name_continue_button).setOnClickListener(v -> showRegistration());
    }

    private void showRegistration() {
        // Trimming first means a name of only spaces counts as empty and is refused.
        String name = nameInput.getText().toString().trim();
        if (name.isEmpty()) {
            nameInput.setError(getString(R.string.error_user_name));
            return;
        }
        Bundle args = new Bundle();
        args.putString("mobile", getIntent().getStringExtra("mobile"));
        args.putString("user_name", name);
        RegistrationFragment fragment = new RegistrationFragment();
        fragment.setArguments(args);
        // replace swaps out any fragment already in the container, so a second tap starts a fresh
        // RegistrationFragment with the current name.
        getSupportFragmentManager().beginTransaction().replace(R.id.registration_container, fragment).commit();
    }
}
