/*
 * Opens a WebView on the page whose address comes in the intent.
 */
package com.dp777.dp777app.apppages;

import android.os.Bundle;
import android.webkit.WebView;

import com.dp777.dp777app.R;
import com.dp777.dp777app.utils.BaseActivity;

/** Plays one video lesson: the page of the "videolink" extra in a WebView. */
public class HowtoPlayvideoActivity extends BaseActivity {
    public WebView videoView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_howto_play_video);
        videoView = findViewById(R.id.videowebview);
        // The video pages need scripts to play.
        videoView.getSettings().setJavaScriptEnabled(true);
        // The page is loaded once, here; the opening screen must supply the "videolink" extra.
        videoView.loadUrl(getIntent().getStringExtra("videolink"));
    }
}
