/*
 * Handles two buttons on the main screen by mode: 0 opens KingJackporResultActivity and any other
 * value goes back through onBackPressed.
 */
package app.obdenor.ui;

import android.content.Intent;
import android.view.View;

import com.dp777.dp777app.obdenor.KingJackporResultActivity;
import com.dp777.dp777app.obdenor.ObdeNorActivity;

public final class ResultOrBackListener implements View.OnClickListener {
    public final int mode;
    public final ObdeNorActivity activity;

    public ResultOrBackListener(ObdeNorActivity obdeNorActivity, int mode) {
        this.mode = mode;
        this.activity = obdeNorActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                ObdeNorActivity obdeNorActivity = activity;
                obdeNorActivity.startActivity(new Intent(activity, KingJackporResultActivity.class));
                break;
            // Any mode other than 0 acts as back, unexpected values included.
            default:
                activity.onBackPressed();
                break;
        }
    }
}
