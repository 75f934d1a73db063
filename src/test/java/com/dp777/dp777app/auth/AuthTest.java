/*
 * Robolectric tests of sign-in against the test backend. They cover mobile-number login with its
 * validation, recovery OTP and new-user route, and registration through the name, MPIN and OTP
 * screens with resend. They also cover MPIN login, token refresh with its fallback to login, MPIN
 * reset by OTP, and changing the MPIN from the main screen. Each test drives real views, then
 * waits on the main looper for the activity started, the alert with the server's message, or the
 * progress dialog closing. The helpers share the started-activity queue and Robolectric's
 * latest-dialog tracking, so each check reads the most recent entry.
 */
package com.dp777.dp777app.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import app.auth.screens.MpinSetupFragment;
import app.auth.screens.OtpFragment;
import app.auth.screens.RegistrationFragment;

import backend.Accounts;

import com.dp777.dp777app.BackendTestBase;
import com.dp777.dp777app.R;
import com.dp777.dp777app.dashbord.MainActivity;
import com.dp777.dp777app.loginactivity.LoginActivity;
import com.dp777.dp777app.loginactivity.LoginWithMpinActivity;
import com.dp777.dp777app.loginactivity.RecoverMpinLogin;
import com.dp777.dp777app.loginactivity.UserNameActivity;

import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import prefs.PrefsHelper;

/** The sign-in jobs, from the screen where each starts, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AuthTest extends BackendTestBase {
    /**
     * The application whose started-activity queue started() reads.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The intent of the activity started last, which must be of {@code type}. */
    private Intent started(Class<?> type) {
        // Peeking first keeps the assertion from running before the reply's callback starts the
        // activity. getNextStartedActivity then removes the intent, so the next call sees a later
        // one.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() drives the activity through create, start and resume, so its views exist on
        // return.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits for an alert with the server's {@code message}. */
    private static void waitForAlert(String message) {
        waitFor(() -> {
            // The alert must be showing and carry exactly the server's message; an earlier alert
            // that was dismissed no longer matches.
            AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
            return alert != null && alert.isShowing() && message.equals(shadowOf(alert).getMessage().toString());
        });
        // Dismissing it means a later wait has to find a fresh alert that is showing.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
    }

    private static <T> T fragment(FragmentActivity activity, Class<T> type) {
        // Idling first lets pending fragment transactions commit, so a new fragment is in the
        // list; the result is null when none matches.
        shadowOf(Looper.getMainLooper()).idle();
        return type.cast(activity.getSupportFragmentManager().getFragments().stream()
                .filter(type::isInstance).findFirst().orElse(null));
    }

    @Test
    public void loginByMobileNumber() {
        PrefsHelper.putString(app, "appKey", server.appKey);
        server.accounts.register("9876543210", "Known User", "1234");
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        // Five digits fail the local check: the error appears on the field and no dialog has been
        // shown.
        login.mobileInput.setText("98765");
        login.findViewById(R.id.login_button).performClick();
        assertEquals(login.getString(R.string.invalid_mobile_number), login.mobileInput.getError().toString());
        assertEquals(null, ShadowDialog.getLatestDialog());

        // A registered number gets the confirm dialog for its recovery OTP, which the helper
        // accepts.
        askRecoveryOtp(login, "9876543210");
        Intent recover = started(RecoverMpinLogin.class);
        assertEquals("9876543210", recover.getStringExtra("mobile"));
        // The OTP passed to the recovery screen is four digits.
        assertTrue(recover.getStringExtra("otp").matches("\\d{4}"));

        LoginActivity newUser = Robolectric.setupActivity(LoginActivity.class);
        // An unregistered number goes to the name screen, with the mobile passed along.
        newUser.mobileInput.setText("9123456789");
        newUser.findViewById(R.id.login_button).performClick();
        assertEquals("9123456789", started(UserNameActivity.class).getStringExtra("mobile"));
    }

    /** A server error, or a reply without a status, only closes the progress. */
    @Test
    public void unreadableRepliesOnlyCloseTheProgress() {
        // Each step below makes a request fail or come back unreadable, and checks that only the
        // progress dialog closes.
        Accounts.User user = signIn();
        // recovery_otp answers 500, so both the login confirmation and the forgot-MPIN link end
        // with the progress closing.
        answerServerError("recovery_otp");
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        askRecoveryOtp(login, user.mobile);
        waitForProgress();
        Robolectric.setupActivity(LoginWithMpinActivity.class).findViewById(R.id.forgot_mpin).performClick();
        waitForProgress();

        // Both a 500 and a 200 with an empty body lack a status, and neither may start an
        // activity.
        for (int code : new int[] {500, 200}) {
            answer(code, new JsonObject(), new AtomicInteger(), "login_otp");
            login.findViewById(R.id.login_button).performClick();
            waitForProgress();
        }
        // None of the failed replies started an activity.
        assertNull(shadowOf(app).peekNextStartedActivity());

        RegistrationFragment registration = registration();
        registration.mobileInput.setText("4321");
        registration.userNameInput.setText("4321");
        answerServerError("register_otp");
        registration.continueButton.performClick();
        waitForProgress();
        // A failed register_otp leaves the OTP fragment unopened.
        assertNull(fragment(registration.getActivity(), OtpFragment.class));
    }

    /** Logs in a known mobile and confirms the dialog that offers its recovery OTP. */
    private static void askRecoveryOtp(LoginActivity login, String mobile) {
        login.mobileInput.setText(mobile);
        login.findViewById(R.id.login_button).performClick();
        // The login click shows the progress first; once a different dialog becomes the latest,
        // that dialog is the confirmation.
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor(() -> ShadowDialog.getLatestDialog() != progress);
        ViewGroup confirm = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog()
                .findViewById(android.R.id.content)).getChildAt(0);
        // Clicks the last child of the dialog's top content layout, which the helper relies on
        // being the confirm button.
        confirm.getChildAt(confirm.getChildCount() - 1).performClick();
    }

    /** Waits until the progress shown last is closed. */
    private static void waitForProgress() {
        // Captured before waiting, so a dialog opened later does not replace the one being
        // checked.
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor(() -> !progress.isShowing());
    }

    /** The MPIN form that the name screen opens for the new user "New User" of 9123456789. */
    private RegistrationFragment registration() {
        UserNameActivity screen = open(UserNameActivity.class,
                new Intent(app, UserNameActivity.class).putExtra("mobile", "9123456789"));
        screen.nameInput.setText("New User");
        screen.findViewById(R.id.name_continue_button).performClick();
        return fragment(screen, RegistrationFragment.class);
    }

    @Test
    public void registrationWithOtpAndResend() {
        PrefsHelper.putString(app, "appKey", server.appKey);
        RegistrationFragment registration = registration();
        FragmentActivity screen = registration.getActivity();
        // mobileInput and userNameInput take the MPIN and its confirmation, as the mismatch error
        // on userNameInput and the stored MPIN show.
        registration.mobileInput.setText("4321");
        registration.userNameInput.setText("4322");
        registration.continueButton.performClick();
        assertEquals(screen.getString(R.string.error_mpin_mismatch), registration.userNameInput.getError().toString());
        registration.userNameInput.setText("4321");
        registration.continueButton.performClick();
        // A matching pair sends register_otp; the OTP fragment appears once the reply is handled.
        waitFor(() -> fragment(screen, OtpFragment.class) != null);
        OtpFragment otp = fragment(screen, OtpFragment.class);

        // The resend link opens once the 4-minute timer has run out; the resent OTP replaces the first.
        assertEquals(false, otp.resendLayout.isEnabled());
        // Advancing the looper by four minutes runs the countdown down to 00:00.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4));
        assertEquals("00:00", otp.timerText.getText().toString());
        assertEquals(true, otp.resendLayout.isEnabled());
        // otpCode holds the code that the app received; after a resend it must change.
        String first = otp.otpCode;
        otp.resendLayout.performClick();
        waitFor(() -> !first.equals(otp.otpCode));
        // Entering the first code, which the resend replaced, gets the server's Wrong OTP.
        otp.otpInput.setText(first);
        otp.verifyButton.performClick();
        waitForAlert("Wrong OTP");

        otp.otpInput.setText(otp.otpCode);
        otp.verifyButton.performClick();
        // The correct code registers the user and leads to the MPIN login.
        started(LoginWithMpinActivity.class);
        Accounts.User user = server.accounts.byMobile("9123456789");
        // The name and MPIN stored on the server come from the name screen and the form.
        assertEquals("New User 4321", user.name + " " + user.mpin);
        // The session tokens from the reply are saved in prefs.
        assertEquals(user.uniqueToken, PrefsHelper.getString(app, "uniqueToken"));
        assertEquals(user.refreshToken, PrefsHelper.getString(app, "refresh_token"));
    }

    @Test
    public void loginWithMpin() {
        signIn();
        LoginWithMpinActivity login = Robolectric.setupActivity(LoginWithMpinActivity.class);
        // Two digits fail locally with the invalid-MPIN error.
        login.pinInput.setText("12");
        login.findViewById(R.id.submit_button).performClick();
        assertEquals(login.getString(R.string.error_invalid_mpin), login.pinInput.getError().toString());
        // Setting the text is enough, with no submit click: the fourth digit sends the login, so
        // 9999 gets the server's Wrong MPIN.
        login.pinInput.setText("9999");
        waitForAlert("Wrong MPIN");
        login.pinInput.setText("1234");
        started(MainActivity.class);
        // The accepted MPIN is kept in prefs.
        assertEquals("1234", PrefsHelper.getString(app, "mPin"));
    }

    @Test
    public void expiredTokenIsRefreshedOrSendsBackToLogin() {
        Accounts.User user = signIn();
        // Changing the server's token leaves the app's stored jwt_token stale, so the login has to
        // refresh it.
        user.token = "expired";
        open(LoginWithMpinActivity.class, null).pinInput.setText("1234");
        started(MainActivity.class);
        // The refreshed token that the server now holds is what the prefs store.
        assertEquals(user.token, PrefsHelper.getString(app, "jwt_token"));

        user.token = "expired";
        // commit() writes synchronously, so the removal is in place before the next screen reads
        // it.
        PrefsHelper.getPrefs(app).edit().remove("refresh_token").commit();
        open(LoginWithMpinActivity.class, null).pinInput.setText("1234");
        // Without a refresh token, the app restarts at LoginActivity in a cleared new task.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK,
                started(LoginActivity.class).getFlags());
    }

    @Test
    public void forgotMpinResetsItByOtp() {
        Accounts.User user = signIn();
        LoginWithMpinActivity login = Robolectric.setupActivity(LoginWithMpinActivity.class);
        login.findViewById(R.id.forgot_mpin).performClick();
        Intent intent = started(RecoverMpinLogin.class);
        RecoverMpinLogin recover = open(RecoverMpinLogin.class, intent);
        // A leading zero makes the code wrong, and the error shows on the field straight away.
        recover.otpInput.setText("0" + intent.getStringExtra("otp"));
        recover.findViewById(R.id.recover_submit_button).performClick();
        assertEquals(recover.getString(R.string.wrong_otp), recover.otpInput.getError().toString());
        recover.otpInput.setText(intent.getStringExtra("otp"));
        recover.mpinInput.setText("5678");
        recover.findViewById(R.id.recover_submit_button).performClick();
        // The reset ends at the MPIN login, and the stored uniqueToken is unchanged.
        LoginWithMpinActivity again = open(LoginWithMpinActivity.class, started(LoginWithMpinActivity.class));
        assertEquals(user.uniqueToken, PrefsHelper.getString(app, "uniqueToken"));
        again.pinInput.setText("1234");
        // The server now refuses the old MPIN.
        waitForAlert("Wrong MPIN");
        again.pinInput.setText("5678");
        started(MainActivity.class);
    }

    @Test
    public void changeMpinFromTheDrawer() {
        Accounts.User user = signIn();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Clicking menuItemHowToPlay is what opens MpinSetupFragment here.
        main.menuItemHowToPlay.performClick();
        MpinSetupFragment change = fragment(main, MpinSetupFragment.class);
        change.pinInput.setText("12");
        change.submitButton.performClick();
        // Both fields need four digits; shorter input is rejected with invalid_otp.
        assertEquals(main.getString(R.string.invalid_otp), change.pinInput.getError().toString());
        change.pinInput.setText("0000");
        change.confirmInput.setText("56");
        change.submitButton.performClick();
        assertEquals(main.getString(R.string.invalid_otp), change.confirmInput.getError().toString());

        change.confirmInput.setText("5678");
        // Four characters in the confirm field move the focus on from it, to the button.
        assertTrue(change.submitButton.isFocused());
        change.submitButton.performClick();
        // The server refuses 0000 as the old MPIN.
        waitForAlert("The old MPIN is wrong");
        change.pinInput.setText("1234");
        change.submitButton.performClick();
        waitForAlert("MPIN changed");
        // The new MPIN is stored both on the server and in prefs.
        assertEquals("5678", user.mpin);
        assertEquals("5678", PrefsHelper.getString(app, "mPin"));
    }
}
