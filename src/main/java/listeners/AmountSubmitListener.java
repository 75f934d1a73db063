/*
 * Checks the typed withdraw amount against two bounds fixed at construction, with the checks in a
 * set order. Only an amount that passes all of them reaches the dialog's callback, as trimmed
 * text.
 */
package listeners;

import android.view.View;
import android.widget.EditText;

import com.dp777.dp777app.R;
import com.dp777.dp777app.point.activity.WithdrawFundActivity;
import com.dp777.dp777app.utils.ResultCallback;

import dialogs.DialogViewHolder;

/**
 * The withdraw-amount dialog's submit: the amount must be given, at least the minimum and at most
 * the balance; then the dialog's callback is told the amount.
 */
public final class AmountSubmitListener implements View.OnClickListener {
    public final DialogViewHolder holder;
    public final WithdrawFundActivity activity;
    public final int maxAmount;
    public final int minAmount;

    /**
     * maxAmount is the balance limit and minAmount is the lower limit. Both are inclusive.
     */
    public AmountSubmitListener(DialogViewHolder holder, WithdrawFundActivity activity, int maxAmount, int minAmount) {
        this.holder = holder;
        this.activity = activity;
        this.maxAmount = maxAmount;
        this.minAmount = minAmount;
    }

    @Override
    public void onClick(View view) {
        EditText input = (EditText) holder.amountInput;
        // Trimmed, so " 1000 " passes and is handed on as "1000".
        String text = input.getText().toString().trim();
        if (text.isEmpty()) {
            input.setError(activity.getString(R.string.error_withdraw_amount));
        } else if (Integer.parseInt(text) < minAmount) {
            input.setError(activity.getString(R.string.error_withdraw_minimum, minAmount));
        } else if (Integer.parseInt(text) > maxAmount) {
            input.setError(activity.getString(R.string.error_withdraw_balance));
        } else {
            ((ResultCallback) holder.callback).onResult(text);
        }
    }
}
