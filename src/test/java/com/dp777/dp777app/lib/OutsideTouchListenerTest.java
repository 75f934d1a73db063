/*
 * Checks OutsideTouchListener against a real dialog shown in a Robolectric activity. An ACTION_UP
 * inside the content view is not consumed and leaves the dialog showing, while one outside it
 * dismisses the dialog and is consumed.
 */
package com.dp777.dp777app.lib;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import app.dialog.touch.OutsideTouchListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OutsideTouchListenerTest {
    @Test
    public void aTapOutsideTheContentClosesTheDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(new View(activity));
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // Idling the main looper lets show() finish, so the decor and content views are laid out
        // before their bounds are read.
        shadowOf(Looper.getMainLooper()).idle();
        View decor = dialog.getWindow().getDecorView();
        OutsideTouchListener listener = new OutsideTouchListener(dialog, new Rect(0, 0, 0, 0));
        View content = decor.findViewById(android.R.id.content);

        // The midpoint of the content view's bounds is certain to fall inside it.
        float insideX = content.getLeft() + content.getWidth() / 2f;
        float insideY = content.getTop() + content.getHeight() / 2f;
        assertFalse(listener.onTouch(decor, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, insideX, insideY, 0)));
        assertTrue(dialog.isShowing());
        // The point -5,-5 lies left of and above any laid-out content, so it counts as outside.
        assertTrue(listener.onTouch(decor, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, -5, -5, 0)));
        assertFalse(dialog.isShowing());
    }
}
