/*
 * Fragment for entering the OTP sent to a mobile number. It reads mobile, user_name, mpin and otp
 * from its arguments, wires the verify button to MpinSubmitListener and the resend layout to an
 * ActionClickListener, and starts a four-minute resend countdown. OtpCountdownTimer writes
 * remainingMillis and timerRunning back into this fragment and calls updateTimerText.
 */
package app.auth.screens;

import app.auth.actions.MpinSubmitListener;
import app.handlers.ActionClickListener;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import com.dp777.dp777app.R;

public class OtpFragment extends Fragment {

    public EditText otpInput;
    public AppCompatButton verifyButton;
    public TextView timerText;
    public LinearLayout resendLayout;

    public String mobile, otpCode;

    public boolean timerRunning = false;
    public long remainingMillis;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_otp, container, false);
        otpInput = view.findViewById(R.id.otp_input);
        verifyButton = view.findViewById(R.id.verify_button);
        timerText = view.findViewById(R.id.timer_text);
        resendLayout = view.findViewById(R.id.resend_layout);

        // Arguments must be set before the fragment is shown, because getArguments() returns null
        // otherwise and this line throws.
        this.mobile = getArguments().getString("mobile");
        String userName = getArguments().getString("user_name");
        String mPin = getArguments().getString("mpin");
        this.otpCode = getArguments().getString("otp");

        startResendTimer();

        verifyButton.setOnClickListener(new MpinSubmitListener(this, userName, mPin, 2));
        resendLayout.setOnClickListener(new ActionClickListener(24, this));

        return view;
    }


    public final void startResendTimer() {

        // The resend layout is disabled even when a timer is already running, and only
        // OtpCountdownTimer.onFinish enables it again.
        resendLayout.setClickable(false);
        resendLayout.setFocusable(false);
        resendLayout.setEnabled(false);

        if (!timerRunning) {
            timerRunning = true;
            // 240000 ms, which is four minutes.
            remainingMillis = 4 * 60 * 1000;

            new OtpCountdownTimer(this, remainingMillis, 0).start();
        }
    }

    public static void updateTimerText(OtpFragment fragment) {

        // Example: 185000 ms gives 185 seconds, which is 3 minutes and 5 seconds, shown as 03:05.
        // The division truncates, so 185999 ms also shows 03:05.
        int totalSeconds = (int) (fragment.remainingMillis / 1000);
        int minutes = totalSeconds / 60;
        int seconds = totalSeconds % 60;

        String formatted = String.format("%02d:%02d", minutes, seconds);

        fragment.timerText.setText(formatted);

    }
}
