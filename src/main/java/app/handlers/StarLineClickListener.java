/*
 * Routes the two Starline lobby buttons, either starting the results screen or leaving the lobby.
 */
package app.handlers;

import android.content.Intent;
import android.view.View;

import com.dp777.dp777app.starline.StarLineActivity;
import com.dp777.dp777app.starline.StarlineResultActivity;

/** The Starline lobby's buttons: 0 opens the results, any other code goes back. */
public final class StarLineClickListener implements View.OnClickListener {
    public final StarLineActivity activity;
    public final int code;

    public StarLineClickListener(StarLineActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onClick(View view) {
        // Only code 0 opens the results; every other code, not just 1, acts as back.
        if (code == 0) {
            activity.startActivity(new Intent(activity, StarlineResultActivity.class));
        } else {
            activity.onBackPressed();
        }
    }
}
