/*
 * Screen for typing and submitting an idea. The activity registers itself as the TextWatcher on
 * the input and, after each edit, writes a "length/500" counter. Submit and back are handled by
 * IdeaClickListener with codes 0 and 1.
 */
package com.dp777.dp777app.apppages;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dp777.dp777app.R;
import com.dp777.dp777app.utils.BaseActivity;

import support.IdeaClickListener;

public class SublitIdeaActivity extends BaseActivity implements TextWatcher {

    public ImageView backButton;
    public Button submitButton;
    public EditText ideaInput;
    public TextView charCounter;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.sublit_idea);
        backButton=findViewById(R.id.backbt);
        ideaInput=findViewById(R.id.giveidea);
        submitButton=findViewById(R.id.submitbt);
        charCounter=findViewById(R.id.giveideaCounterTextView);
        // Registering this activity makes afterTextChanged run on every edit. Until the first
        // edit, the counter keeps whatever text the layout gives it.
        ideaInput.addTextChangedListener(this);
        submitButton.setOnClickListener(new IdeaClickListener(this,0));
        backButton.setOnClickListener(new IdeaClickListener(this,1));

    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public final void afterTextChanged(Editable s) {
        // For a text of 42 characters the counter reads "42/500". The 500 is only shown in the
        // text; this method does not limit the input length.
        int max=500;
        charCounter.setText(""+s.length()+"/"+max);
    }
}
