/*
 * Sets up the login screen and hands its button to ActionClickListener.
 */
package com.dp777.dp777app.loginactivity;

import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import app.handlers.ActionClickListener;

import com.dp777.dp777app.R;

/** Login by mobile number: the number is checked and sent by ActionClickListener 25. */
public class LoginActivity extends AppCompatActivity {
    public EditText mobileInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // mobileInput is public and assigned before the listener is attached, so the listener can
        // read the typed number from this activity.
        mobileInput = findViewById(R.id.mobile_input);
        findViewById(R.id.login_button).setOnClickListener(new ActionClickListener(25, this));
    }
}
