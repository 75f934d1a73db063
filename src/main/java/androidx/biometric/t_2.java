package androidx.biometric;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * The app's own dialog button handler, merged into a library package: code 2 is the "yes" of
 * MainActivity's exit dialog, which closes the app.
 */
public final class t_2 implements DialogInterface.OnClickListener {
    public final int code;
    public final Object target;

    public t_2(int code, Object target) {
        this.code = code;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (code) {
            case 2:
                ((Activity) target).finishAffinity();
                break;
        }
    }
}
