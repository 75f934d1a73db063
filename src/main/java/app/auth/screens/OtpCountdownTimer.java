/*
 * CountDownTimer that ticks once a second and pushes the remaining time into an OTP screen: kind 0
 * drives an OtpFragment and any other kind a RecoverMpinLogin. Each tick stores the remaining
 * milliseconds and refreshes the screen's timer text. Finishing clears the screen's running flag,
 * refreshes the text and re-enables the resend layout so a new code can be requested.
 */
package app.auth.screens;

import android.os.CountDownTimer;

import com.dp777.dp777app.loginactivity.RecoverMpinLogin;

public final class OtpCountdownTimer extends CountDownTimer {
        public final int kind;
        public final Object target;

        /**
         * target must match kind, an OtpFragment for 0 and a RecoverMpinLogin otherwise, or the
         * first callback throws ClassCastException.
         */
        public OtpCountdownTimer(Object target, long millisInFuture, int kind) {
            super(millisInFuture, 1000L);
            this.kind = kind;
            this.target = target;
        }

        @Override
        public final void onFinish() {
            // For OtpFragment, clearing timerRunning lets startResendTimer create a new timer on
            // the next resend.
            switch (kind) {
                case 0:
                    ((OtpFragment)target).timerRunning = false;
                    OtpFragment.updateTimerText((OtpFragment)target);
                    ((OtpFragment)target).resendLayout.setClickable(true);
                    ((OtpFragment)target).resendLayout.setFocusable(true);
                    ((OtpFragment)target).resendLayout.setEnabled(true);
                    break;
                default:
                    ((RecoverMpinLogin)target).timerStarted = false;
                    RecoverMpinLogin.updateTimerText((RecoverMpinLogin)target);
                    ((RecoverMpinLogin)target).resendLayout.setClickable(true);
                    ((RecoverMpinLogin)target).resendLayout.setFocusable(true);
                    ((RecoverMpinLogin)target).resendLayout.setEnabled(true);
                    break;

            }
        }

        @Override
        public final void onTick(long millisUntilFinished) {
            switch (kind) {
                case 0:
                    ((OtpFragment)target).remainingMillis = millisUntilFinished;
                    OtpFragment.updateTimerText((OtpFragment)target);
                    break;
                default:
                    ((RecoverMpinLogin)target).remainingMillis = millisUntilFinished;
                    RecoverMpinLogin.updateTimerText((RecoverMpinLogin)target);
                    break;
            }
        }
    }
