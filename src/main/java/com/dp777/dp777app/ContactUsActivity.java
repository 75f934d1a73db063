/*
 * Builds the contact screen: it applies the saved language, inflates the layout, wires the back,
 * phone, map and email icons to ContactClickListener, and asks the server for contact details. The
 * request body is a JSON object of environment, app key and unique token. It is signed over its
 * serialized text together with a timestamp, and the reply is handed to ResponseCallback along
 * with this activity.
 */
package com.dp777.dp777app;

import com.google.gson.JsonObject;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dp777.dp777app.utils.BaseActivity;
import com.dp777.dp777app.utils.RequestSigner;

import callbacks.ResponseCallback;

import java.util.Locale;

import requests.RequestUtils;

import network.ApiClient;

import prefs.PrefsHelper;


import ui.handlers.ContactClickListener;

public class ContactUsActivity extends BaseActivity {
    /**
     * These start as empty strings rather than null, so code reading them needs an emptiness
     * check, not a null check.
     */
    public String contactEmail = "";
    public String contactPhone = "";
    public String contactWhatsapp = "";
    public ImageView backButton;
    public ImageView emailButton;
    public ImageView mapButton;
    public ImageView phoneButton;
    public TextView subtitleText;
    public TextView titleText;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Context context = this;
        // The saved language is written back unchanged and applied as both the default locale and
        // the resource configuration before super.onCreate and setContentView, so the layout
        // inflates with strings for that language.
        String lang = PrefsHelper.getPref(context, "language");
        PrefsHelper.putString(context, "language", lang);
        Locale mLocale = new Locale(lang);
        Locale.setDefault(mLocale);
        Resources resources = getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(mLocale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        super.onCreate(savedInstanceState);
        // The window is fullscreen, so the status bar is hidden.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_contact_us);

        backButton = (ImageView) findViewById(R.id.back_button);
        titleText = (TextView) findViewById(R.id.title_text);
        subtitleText = (TextView) findViewById(R.id.subtitle_text);
        mapButton = (ImageView) findViewById(R.id.map_button);
        emailButton = (ImageView) findViewById(R.id.email_button);
        phoneButton = (ImageView) findViewById(R.id.phone_button);
        // The title is set in code, replacing the layout's text; it is a fixed English string and
        // does not follow the locale applied above.
        titleText.setText("CONTACT US");
        backButton.setOnClickListener(new ContactClickListener(this, 0));
        JsonObject requestParams = new JsonObject();
        requestParams.addProperty("env_type", "Prod");
        requestParams.addProperty("app_key", PrefsHelper.getPrefs(context).getString("appKey", ""));
        requestParams
                .addProperty("unique_token", PrefsHelper.getPrefs(context).getString("uniqueToken", ""));
        // The signature covers this exact string, so every property must be added before this
        // point; one added afterwards would be sent but not signed.
        String dataString = requestParams.toString();
        String timestamp = RequestUtils.timestamp(1000L);
        String sign = RequestSigner.sign(timestamp, dataString);
        // The reply goes to ResponseCallback with code 10.
        ApiClient.getInstance(context).api.getContactUs(timestamp, sign, requestParams)
                .enqueue(new ResponseCallback(10, this));

        // The second argument selects the action. Back uses 0, phone 1, map 2 and email 3, each
        // matching the icon it is attached to.
        phoneButton.setOnClickListener(new ContactClickListener(this, 1));
        mapButton.setOnClickListener(new ContactClickListener(this, 2));
        emailButton.setOnClickListener(new ContactClickListener(this, 3));
    }
}
