/*
 * Turns touches that land outside a dialog's content into touches the dialog itself handles. It
 * runs on the decor view and rebuilds the content bounds on each event, offset by the origin read
 * at construction. Touches inside pass through normally, while a changed copy of any other touch
 * goes to Dialog.onTouchEvent.
 */
package app.dialog.touch;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public final class OutsideTouchListener implements View.OnTouchListener {
    public final Dialog dialog;
    public final int left;
    public final int top;
    public final int touchSlop;

    public OutsideTouchListener(Dialog dialog, Rect initialRect) {
        this.dialog = dialog;
        this.left = initialRect.left;
        this.top = initialRect.top;
        this.touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View decorView, MotionEvent event) {
        View content = decorView.findViewById(16908290);
        // Bounds are rebuilt on every event so layout changes are seen. For example, origin (10,
        // 20) with content at (0, 0) sized 300x200 gives 10..310 by 20..220.
        RectF outsideRect = new RectF(this.left + content.getLeft(), this.top + content.getTop(), this.left + content.getLeft() + content.getWidth(), this.top + content.getTop() + content.getHeight());
        if (outsideRect.contains(event.getX(), event.getY())) {
            return false;
        }
        // Touches outside the content are handed to the dialog as outside touches.
        MotionEvent eventCopy = MotionEvent.obtain(event);
        if (event.getAction() == 1) {
            eventCopy.setAction(4);
        }
        // Below SDK 28 the copy becomes action 0 at a point one pixel past the slop, above and
        // left of the origin; a slop of 16 gives (-17, -17).
        if (Build.VERSION.SDK_INT < 28) {
            eventCopy.setAction(0);
            eventCopy.setLocation(-this.touchSlop - 1, -this.touchSlop - 1);
        }
        decorView.performClick();
        return this.dialog.onTouchEvent(eventCopy);
    }
}
