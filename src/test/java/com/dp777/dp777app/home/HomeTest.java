/*
 * Robolectric tests that drive MainActivity, the dashboard, against the backend from
 * BackendTestBase after signIn. They check what its header, drawer and bottom bar show and open,
 * how back behaves, how replies fill the game-rate and profile fragments, and when the session
 * ends. openDashboard builds the activity and waits for the wallet and contact replies. click taps
 * a view, drains the main looper and returns whatever fragment then sits in R.id.container.
 * started and startedClass take the next intent Robolectric recorded, and settle finishes a drawer
 * slide. The dashboard field keeps the controller, so a test can pause and resume the same
 * instance.
 */
package com.dp777.dp777app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import app.auth.screens.MpinSetupFragment;

import backend.Accounts;

import com.dp777.dp777app.BackendTestBase;
import com.dp777.dp777app.ContactUsActivity;
import com.dp777.dp777app.HowtoPlyActivity;
import com.dp777.dp777app.NotificationActivity;
import com.dp777.dp777app.R;
import com.dp777.dp777app.SplashLayout;
import com.dp777.dp777app.apppages.ChatActivity;
import com.dp777.dp777app.apppages.SublitIdeaActivity;
import com.dp777.dp777app.dashbord.DashboardFragment;
import com.dp777.dp777app.dashbord.MainActivity;
import com.dp777.dp777app.loginactivity.LoginWithMpinActivity;
import com.dp777.dp777app.mainproject.GameRulesFragment;
import com.dp777.dp777app.point.BankChangesHistoryActiviy;
import com.dp777.dp777app.point.FundDepositHistory;
import com.dp777.dp777app.point.FundWithdrawHistory;
import com.dp777.dp777app.point.PassbookActivity;
import com.dp777.dp777app.point.activity.AddBankDetailActivity;
import com.dp777.dp777app.point.activity.AddPointActivity;
import com.dp777.dp777app.point.activity.WithdrawFundActivity;

import home.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import com.google.gson.JsonObject;

import prefs.PrefsHelper;

import profile.ProfileFragment;

import sdk.AnalyticsSdk;

import support.HelpFragment;
import support.PrivacyFragment;
import support.TermsFragment;

import ui.ContactFragment;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends BackendTestBase {
    /**
     * Data string that every WhatsApp entry must start with. The header row, the bottom-bar slot
     * and the contact fragment's button must all produce exactly this value.
     */
    private static final String WHATSAPP = "https://api.whatsapp.com/send?phone=9000000002";
    /**
     * The Robolectric application, used as the context for PrefsHelper reads and for the
     * connectivity shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Controller of the dashboard that openDashboard built most recently.
     * dashboardShowsUserWalletContactsAndTimesOut uses it to pause and resume that same activity.
     */
    private ActivityController<MainActivity> dashboard;

    /** The dashboard as MPIN login opens it, once the wallet and contact info have arrived. */
    private MainActivity openDashboard() {
        // setup() runs the whole launch sequence through resume and visible, so the activity has
        // sent its first requests when this returns.
        dashboard = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = dashboard.get();
        // Both conditions must hold before a test asserts anything: the wallet text is filled and
        // whatsapp_no1 has been stored. Without this wait, the test's checks would race the
        // backend's replies.
        waitFor(() -> activity.walletAmountView.length() > 0 && PrefsHelper.getString(app, "whatsapp_no1") != null);
        return activity;
    }

    private static Fragment click(MainActivity activity, View view) {
        view.performClick();
        // Idling runs the fragment transaction and any posted work the click queued, so
        // findFragmentById sees the new fragment. If the click started an activity instead, the
        // old fragment is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Ends the drawer's slide: the drag helper moves it in computeScroll, which Robolectric never draws. */
    private static void settle(DrawerLayout drawer) {
        // Advancing one second moves the clock past the slide's length. computeScroll then lets
        // the drag helper reach its end position, and the last idle runs what the drawer posted
        // when it got there.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent started(MainActivity activity) {
        // getNextStartedActivity removes the intent from Robolectric's queue, so each call returns
        // the next launch in order. It returns null when nothing was started, and startedClass
        // would then throw.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String startedClass(MainActivity activity) {
        return started(activity).getComponent().getClassName();
    }

    @Test
    public void dashboardShowsUserWalletContactsAndTimesOut() {
        Accounts.User user = signIn();
        // Uptime is taken before the activity opens because the session timer counts from the
        // dashboard's opening, not from the end of the waits below.
        long opened = SystemClock.uptimeMillis();
        MainActivity activity = openDashboard();
        // The support list arrives in its own reply, so it gets its own wait. Index 1 is the
        // second of the two entries.
        waitFor(() -> activity.supportList.size() == 2);
        assertEquals("When are winnings credited?", activity.supportList.get(1).quesTitle);
        assertEquals("Test User", activity.userNameView.getText().toString());
        assertEquals("9876543210", activity.userMobileView.getText().toString());
        assertEquals("1000", activity.walletAmountView.getText().toString());
        assertEquals("9000000001", PrefsHelper.getString(app, "adminmobile"));
        assertEquals("9000000003", PrefsHelper.getString(app, "whatsapp_no2"));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeFragment);
        // Each resume fetches the wallet again.
        server.accounts.move(user, -200, "Bid");
        // Pausing and resuming the same instance runs onResume again, which is what refetches the
        // wallet: 1000 - 200 = 800.
        dashboard.pause().resume();
        waitFor(() -> activity.walletAmountView.getText().toString().equals("800"));
        // The push stand-in had no id at resume; the observer stores it once the SDK reports one.
        AnalyticsSdk.getUser().subscribe("push-1");
        assertEquals("push-1", PrefsHelper.getString(app, ""));

        // The session ends 270 s after the dashboard opened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(opened + 269_999 - SystemClock.uptimeMillis()));
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertTrue(activity.isFinishing());
        // When the time runs out, the dashboard starts the MPIN login screen as well as finishing.
        assertEquals(LoginWithMpinActivity.class.getName(), startedClass(activity));
    }

    /** The row under root that shows the word: the drawer's rows and the bottom bar's slots each hold one. */
    private static View byWord(View root, int word) {
        // Matching text views are collected under root only. The same word appears in both the
        // drawer and the bottom bar, so the search must be scoped to one of them.
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, root.getContext().getString(word), View.FIND_VIEWS_WITH_TEXT);
        // Exactly one match is required: a missing label, or one found twice under root, fails
        // here instead of clicking the wrong row.
        assertEquals(1, found.size());
        // The parent is returned because the clickable row or slot is the container of the label,
        // not the label itself.
        return (View) found.get(0).getParent();
    }

    /** Server errors, and replies without their keys, leave the dashboard, game rates and profile empty. */
    @Test
    public void unreadableRepliesLeaveTheDashboardAndRatesAsTheyWere() {
        signIn();
        // Every request the dashboard, game-rates and profile screens make is answered with an
        // empty JSON object.
        String[] paths = {"contact_info", "wallet", "support_data", "app_config", "rates", "rates_extra", "profile"};
        AtomicInteger answered = new AtomicInteger();
        // The first pass answers with HTTP 500; the second answers 200 with the same empty body,
        // so no expected key is present.
        for (int code : new int[] {500, 200}) {
            answer(code, new JsonObject(), answered, paths);
            // The counter is shared with answer, so it is reset before each pass. That way handled
            // counts only this pass's replies.
            answered.set(0);
            // A fresh activity each pass keeps the first pass's state out of the second.
            MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
            // In this activity menuItemTerms opens the game-rates DashboardFragment, and
            // menuItemGame opens ProfileFragment.
            DashboardFragment rates = (DashboardFragment) click(a, a.menuItemTerms);
            ProfileFragment profile = (ProfileFragment) click(a, a.menuItemGame);
            // Waiting for eight handled replies makes the checks below run after the replies came
            // in. Otherwise they could pass merely because nothing had arrived yet.
            handled(answered, 8);
            assertEquals(0, a.supportList.size());
            // The sum is zero only if both rate views stayed empty.
            assertEquals(0, rates.singleDigitView.length() + rates.singleDigitAltView.length());
            assertEquals(0, profile.walletText.length());
        }
    }

    @Test
    public void drawerAndBottomBarOpenWhatTheyName() {
        signIn();
        MainActivity a = openDashboard();
        View drawer = a.headerView;
        // The bottom bar is the container of homeMenuItem. Its slots repeat some of the drawer's
        // words, which is why byWord is given a root.
        View bar = (View) a.homeMenuItem.getParent();
        assertTrue(click(a, byWord(drawer, R.string.market_rules_title)) instanceof GameRulesFragment);
        assertTrue(click(a, byWord(drawer, R.string.change_mpin)) instanceof MpinSetupFragment);
        assertTrue(click(a, byWord(drawer, R.string.menu_profile)) instanceof ProfileFragment);
        assertTrue(click(a, byWord(drawer, R.string.menu_terms)) instanceof TermsFragment);
        assertTrue(click(a, byWord(drawer, R.string.menu_game_rates)) instanceof DashboardFragment);
        assertTrue(click(a, byWord(drawer, R.string.menu_help)) instanceof HelpFragment);
        assertTrue(click(a, byWord(drawer, R.string.menu_privacy)) instanceof PrivacyFragment);
        assertTrue(click(a, byWord(drawer, R.string.menu_home)) instanceof HomeFragment);
        assertTrue(click(a, byWord(bar, R.string.menu_profile)) instanceof ProfileFragment);
        assertTrue(click(a, byWord(bar, R.string.market_rules_title)) instanceof GameRulesFragment);
        // The floating button returns the container to HomeFragment from whatever fragment is
        // showing.
        assertTrue(click(a, a.floatingButton) instanceof HomeFragment);

        // Activity launches leave the container alone. Each assertion reads the intent queued by
        // the click just before it, because started consumes the queue in order.
        click(a, byWord(drawer, R.string.points_passbook));
        assertEquals(PassbookActivity.class.getName(), startedClass(a));
        click(a, byWord(bar, R.string.points_passbook));
        assertEquals(PassbookActivity.class.getName(), startedClass(a));
        click(a, byWord(drawer, R.string.info_title_notifications));
        assertEquals(NotificationActivity.class.getName(), startedClass(a));
        // menuButton opens the notifications screen, the same one as the drawer row above.
        click(a, a.menuButton);
        assertEquals(NotificationActivity.class.getName(), startedClass(a));
        click(a, byWord(drawer, R.string.info_title_how_to_play));
        assertEquals(HowtoPlyActivity.class.getName(), startedClass(a));
        click(a, byWord(drawer, R.string.info_title_submit_idea));
        assertEquals(SublitIdeaActivity.class.getName(), startedClass(a));

        // openDrawer only begins the slide, so settle is needed before isDrawerOpen can report the
        // end state.
        a.drawerLayout.openDrawer(GravityCompat.START);
        settle(a.drawerLayout);
        click(a, byWord(drawer, R.string.menu_close));
        settle(a.drawerLayout);
        assertFalse(a.drawerLayout.isDrawerOpen(GravityCompat.START));
        // The wallet card toggles the drawer: the first tap opens it and the second closes it.
        click(a, a.walletCard);
        settle(a.drawerLayout);
        assertTrue(a.drawerLayout.isDrawerOpen(GravityCompat.START));
        click(a, a.walletCard);
        settle(a.drawerLayout);
        assertFalse(a.drawerLayout.isDrawerOpen(GravityCompat.START));

        // Logout opens the start screen and closes the dashboard.
        click(a, byWord(drawer, R.string.menu_logout));
        assertEquals(SplashLayout.class.getName(), startedClass(a));
        // Logout both starts SplashLayout and finishes the dashboard.
        assertTrue(a.isFinishing());
    }

    @Test
    public void backPopsFragmentsThenExitDialogYesClosesApp() {
        signIn();
        MainActivity a = openDashboard();
        // The profile fragment goes onto the back stack, so the first back pops it and
        // HomeFragment shows again.
        click(a, a.menuItemGame);
        a.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeFragment);

        // On the game rates page back asks to exit instead of popping.
        click(a, a.menuItemTerms);
        a.onBackPressed();
        // On the game-rates fragment, back shows an AlertDialog instead of popping. The latest one
        // is read from the shadow.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Really Exit?", shadowOf(dialog).getTitle().toString());
        // Tapping the positive button finishes the activity once the looper has run the click's
        // work.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
    }

    @Test
    public void shareAndWhatsAppCarryTextAndStoredNumber() {
        signIn();
        MainActivity a = openDashboard();
        // Share starts a chooser. The ACTION_SEND intent travels inside it as EXTRA_INTENT.
        click(a, byWord(a.headerView, R.string.menu_share));
        Intent share = started(a).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(a.getString(R.string.app_name), share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Download App now"));

        click(a, byWord(a.headerView, R.string.contact_whatsapp));
        assertEquals(WHATSAPP, started(a).getDataString());
        click(a, byWord((View) a.homeMenuItem.getParent(), R.string.points_whatsapp));
        assertEquals(WHATSAPP, started(a).getDataString());
        // menuItemPrivacy opens the help fragment here, whose help_contact view swaps in
        // ContactFragment.
        Fragment help = click(a, a.menuItemPrivacy);
        Fragment contact = click(a, help.getView().findViewById(R.id.help_contact));
        assertTrue(contact instanceof ContactFragment);
        // The started intent is read without idling the looper, so this button must start its
        // activity directly inside its click handler.
        contact.getView().findViewById(R.id.contact_whatsapp).performClick();
        assertEquals(WHATSAPP, started(a).getDataString());
    }

    @Test
    public void gameRatesFilledAndAppConfigStoredOrOfflineSnackbar() {
        signIn();
        MainActivity a = openDashboard();
        DashboardFragment rates = (DashboardFragment) click(a, a.menuItemTerms);
        // All three views are waited on so that every rate view asserted below has been filled
        // before the checks run.
        waitFor(() -> rates.fullSangamView.length() > 0 && rates.tripplePanaAltView.length() > 0 && rates.tv5.length() > 0);
        assertEquals("95", rates.singleDigitView.getText().toString());
        assertEquals("100000", rates.fullSangamView.getText().toString());
        assertEquals("100", rates.singleDigitAltView.getText().toString());
        assertEquals("900", rates.tv5.getText().toString());
        // withdraw_status comes from the app_config reply, which the game-rates fragment also
        // requests.
        assertEquals("1", PrefsHelper.getString(app, "withdraw_status"));

        // Offline nothing is requested and a snackbar says so.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        DashboardFragment offline = (DashboardFragment) click(a, a.menuItemTerms);
        // The snackbar text is looked up under the fragment's own view, so the snackbar must
        // attach inside that hierarchy.
        TextView snackbar = offline.getView().findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("Network Not Available", snackbar.getText().toString());
        // A fresh fragment instance that sent no request keeps its rate views empty.
        assertEquals(0, offline.singleDigitView.length());
    }

    @Test
    public void profileTermsPrivacyAndHelpShowTheirContentAndOpenTheirScreens() {
        Accounts.User user = signIn();
        MainActivity a = openDashboard();
        // The 500 is added after the dashboard opened, so the profile must fetch the wallet
        // itself: 1000 + 500 = 1500.
        server.accounts.move(user, 500, "Bonus");
        ProfileFragment profile = (ProfileFragment) click(a, a.menuItemGame);
        assertEquals("Test User", profile.nameText.getText().toString());
        waitFor(() -> profile.walletText.getText().toString().equals("1500"));
        assertEquals("9876543210", profile.mobileText.getText().toString());
        Class<?>[] screens = {AddPointActivity.class, WithdrawFundActivity.class, AddBankDetailActivity.class,
                FundDepositHistory.class, FundWithdrawHistory.class, BankChangesHistoryActiviy.class};
        for (int i = 0; i < screens.length; i++) {
            ((ViewGroup) profile.getView()).getChildAt(3 + i).performClick();
            assertEquals(screens[i].getName(), startedClass(a));
        }

        // In this activity menuItemRules opens the terms page, menuItemAbout the privacy page and
        // menuItemPrivacy the help page. Terms and privacy show their text in page_text.
        View terms = click(a, a.menuItemRules).getView();
        assertEquals(a.getString(R.string.terms_text), ((TextView) terms.findViewById(R.id.page_text)).getText().toString());
        View privacy = click(a, a.menuItemAbout).getView();
        assertEquals(a.getString(R.string.privacy_text), ((TextView) privacy.findViewById(R.id.page_text)).getText().toString());
        ViewGroup help = (ViewGroup) click(a, a.menuItemPrivacy).getView();
        // The help page shows its text in the first child of its root view.
        assertEquals(a.getString(R.string.help_text), ((TextView) help.getChildAt(0)).getText().toString());
        help.findViewById(R.id.help_contact_us).performClick();
        assertEquals(ContactUsActivity.class.getName(), startedClass(a));
        // The user's support chat is the ticket of the stored mobile.
        help.findViewById(R.id.help_chat).performClick();
        Intent intent = started(a);
        assertEquals(ChatActivity.class.getName(), intent.getComponent().getClassName());
        // The chat's ticketId extra is the signed-in user's mobile number, 9876543210.
        assertEquals("9876543210", intent.getStringExtra("ticketId"));
    }
}
