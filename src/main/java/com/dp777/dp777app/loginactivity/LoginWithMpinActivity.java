package com.dp777.dp777app.loginactivity;

import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.dp777.dp777app.R;

/** Login with the 4-digit MPIN of the stored user. */
public class LoginWithMpinActivity extends AppCompatActivity {
    public EditText pinInput;
    /** The MPIN length at which the typed MPIN is verified. */
    public int maxAttempts = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_mpin);
        pinInput = findViewById(R.id.pin_input);
    }
}
