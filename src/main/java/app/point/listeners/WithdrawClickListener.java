/*
 * Handles three kinds of click on the withdraw screen, picked by the mode given at construction.
 * Mode 0 goes back, mode 1 opens a success dialog, and any other mode opens an amount entry
 * dialog. Both dialogs are built the same way, and their views are kept in holder objects so the
 * listeners attached to them can reach the dialog and its controls.
 */
package app.point.listeners;

import app.handlers.ActionClickListener;

import dialogs.DialogViewHolder;

import app.dispatch.DialogHolder;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;

import com.dp777.dp777app.R;
import com.dp777.dp777app.point.activity.WithdrawFundActivity;

import app.dispatch.CallbackHub;

import listeners.ImageClickListener;
import listeners.AmountSubmitListener;

public final class WithdrawClickListener implements View.OnClickListener {
    public final WithdrawFundActivity activity;
    public final int mode;

    public WithdrawClickListener(WithdrawFundActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                this.activity.onBackPressed();
                return;
            case 1:
                WithdrawFundActivity withdrawFundActivity = this.activity;
                // The holder is created before the dialog so it can be passed to the image
                // listeners, which then share the same dialog and views.
                DialogHolder holder = new DialogHolder(0);
                Dialog dialog = new Dialog(withdrawFundActivity);
                holder.dialog = dialog;
                // The no-title feature has to be requested before setContentView, or the window
                // rejects the request.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                ((Dialog) holder.dialog).setCancelable(false);
                ((Dialog) holder.dialog).setContentView(R.layout.success_layout);
                ((Dialog) holder.dialog).getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // The window fills the screen with a transparent background, so only the layout's
                // own drawing shows. Because the dialog is not cancelable, back presses and
                // outside touches do not dismiss it, and closing it is left to the listeners set
                // below.
                Window window = ((Dialog) holder.dialog).getWindow();
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                window.setGravity(Gravity.CENTER);
                // The three images come from the dialog's layout. Yes and no later get
                // ImageClickListener modes 0 and 1, and close gets ActionClickListener mode 13.
                holder.imageOne = (ImageView) ((Dialog) holder.dialog).findViewById(R.id.no);
                holder.imageTwo = (ImageView) ((Dialog) holder.dialog).findViewById(R.id.yes);
                holder.imageThree = (ImageView) ((Dialog) holder.dialog).findViewById(R.id.close);
                ((ImageView) holder.imageTwo).setOnClickListener(new ImageClickListener(holder, withdrawFundActivity, 0));
                ((ImageView) holder.imageOne).setOnClickListener(new ImageClickListener(holder, withdrawFundActivity, 1));
                ((ImageView) holder.imageThree).setOnClickListener(new ActionClickListener(13, holder));
                ((Dialog) holder.dialog).show();
                return;
            default:
                WithdrawFundActivity withdrawFundActivity2 = this.activity;
                // Amount and minimum are read once at click time and passed as int values, so the
                // submit listener sees them as they were when the dialog opened.
                int selectedAmount = withdrawFundActivity2.selectedAmount;
                int minAmount = withdrawFundActivity2.minAmount;
                DialogViewHolder viewHolder = new DialogViewHolder();
                viewHolder.dialog = new Dialog(withdrawFundActivity2);
                ((Dialog) viewHolder.dialog).requestWindowFeature(Window.FEATURE_NO_TITLE);
                ((Dialog) viewHolder.dialog).setCancelable(false);
                ((Dialog) viewHolder.dialog).setContentView(R.layout.see_content_dialog_layout);
                ((Dialog) viewHolder.dialog).getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                Window window2 = ((Dialog) viewHolder.dialog).getWindow();
                window2.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                window2.setGravity(Gravity.CENTER);
                viewHolder.closeButton = (AppCompatButton) ((Dialog) viewHolder.dialog).findViewById(R.id.closeLiveBtn);
                viewHolder.submitButton = (AppCompatButton) ((Dialog) viewHolder.dialog).findViewById(R.id.liveOpen);
                viewHolder.amountInput = (EditText) ((Dialog) viewHolder.dialog).findViewById(R.id.edit_text);
                ((AppCompatButton) viewHolder.closeButton).setOnClickListener(new ActionClickListener(19, viewHolder));
                ((AppCompatButton) viewHolder.submitButton).setOnClickListener(new AmountSubmitListener(viewHolder, withdrawFundActivity2, selectedAmount, minAmount));
                ((Dialog) viewHolder.dialog).show();
                // The holder's callback is set only after the dialog is shown, so it is not yet in
                // place when the submit listener is created with this holder.
                viewHolder.callback = new CallbackHub(this, 24, viewHolder);
                return;
        }
    }
}
