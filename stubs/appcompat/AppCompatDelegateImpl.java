package appcompat;

import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.core.view.ViewPropertyAnimatorCompat;

/**
 * Stands in for AppCompat's AppCompatDelegateImpl: C the action mode, D its view, E its popup, F
 * the runnable showing it, G the fade animator, I the sub-decor, t the window, I() the back
 * callback update.
 */
public abstract class AppCompatDelegateImpl {
    public Object C;
    public View D;
    public Object E;
    public Runnable F;
    public ViewPropertyAnimatorCompat G;
    public ViewGroup I;
    public Window t;

    public abstract void I();
}
