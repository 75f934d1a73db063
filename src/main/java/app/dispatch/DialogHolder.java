/*
 * Groups a dialog and three images as untyped fields that are filled in after construction; only
 * kind is fixed.
 */
package app.dispatch;

/** The contact-admin dialog of the withdraw screen and its three images. */
public class DialogHolder {
    public final int kind;
    public Object dialog;
    public Object imageOne;
    public Object imageTwo;
    public Object imageThree;

    public DialogHolder(int kind) {
        this.kind = kind;
    }
}
