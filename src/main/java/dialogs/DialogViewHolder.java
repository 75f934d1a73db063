/*
 * Groups the withdraw dialog's pieces as untyped Object fields, so each user must cast them back
 * to their real types.
 */
package dialogs;

/** The withdraw-amount dialog and its views; callback is told the amount typed. */
public class DialogViewHolder {
    public Object dialog;
    public Object closeButton;
    public Object submitButton;
    public Object amountInput;
    public Object callback;
}
