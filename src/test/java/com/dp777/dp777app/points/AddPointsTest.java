/*
 * Drives the Add Points screen under Robolectric against the backend and the payment gateway that
 * PointsTestBase starts. open() blocks until every chip is shown and the balance reads 1000. pay()
 * then types an amount, clicks a chip and returns the newest alert. The IMB and UPI helpers follow
 * a payment out of the screen: they take the started intent, optionally mark the order paid at the
 * gateway, then return the page or app result to the screen. Tests then check user.wallet, which
 * starts at 1000.
 */
package com.dp777.dp777app.points;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dp777.dp777app.apppages.HowtoPlayvideoActivity;
import com.dp777.dp777app.dashbord.MainActivity;
import com.dp777.dp777app.point.ImbPaymentActivity;
import com.dp777.dp777app.point.UpiGatewayActivity;
import com.dp777.dp777app.point.activity.AddPointActivity;

import data.GameDataStore;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AddPointsTest extends PointsTestBase {
    /** Opens Add Points and waits for its five replies. */
    private AddPointActivity open() {
        AddPointActivity screen = Robolectric.setupActivity(AddPointActivity.class);
        // The screen fills its chips, the 50000 held in chip2Visible and the balance from separate
        // replies, so all of them are awaited together; waiting on only one would let a test click
        // before the others arrive.
        waitFor(() -> screen.chip1.getVisibility() == View.VISIBLE && screen.chip2.getVisibility() == View.VISIBLE
                && screen.chip3.getVisibility() == View.VISIBLE && screen.chip4.getVisibility() == View.VISIBLE
                && screen.chip2Visible == 50000 && screen.balanceText.getText().toString().equals("1000"));
        return screen;
    }

    private String pay(AddPointActivity screen, View chip, String amount) {
        // The amount is set before the click so the chip's handler sees it.
        screen.amountInput.setText(amount);
        chip.performClick();
        // This is the newest alert on screen, so it can be one left over from an earlier step if
        // the click shows none.
        return lastAlert();
    }

    @Test
    public void theLoadedVideoLinkOpensTheHowToVideo() {
        AddPointActivity screen = open();
        // chip4 stays hidden until the video link loads, which open() has already waited for.
        screen.chip4.performClick();
        Intent video = shadowOf(screen).getNextStartedActivity();
        assertEquals(HowtoPlayvideoActivity.class.getName(), video.getComponent().getClassName());
        // The link is the backend's base URL plus the video path, so it comes from a loaded reply
        // and is not fixed in the screen.
        assertEquals(server.url() + "videos/add_points.mp4", video.getStringExtra("videolink"));
    }

    @Test
    public void amountChecksShowTheirAlerts() {
        AddPointActivity screen = open();
        // chip2 and chip3 share their wording, while chip1 has its own: an empty amount gives
        // "Please add valid points" on chip2 but "PLEASE ADD VALID POINT" on chip1.
        assertEquals("Please add valid points", pay(screen, screen.chip2, ""));
        assertEquals("Please enter Number points value only", pay(screen, screen.chip3, "1.5"));
        // 50 is under the 100 minimum and 60000 is over the 50000 maximum.
        assertEquals("Start Deposit with Minimum : 100", pay(screen, screen.chip2, "50"));
        assertEquals("Maximum Points Can be Deposit : 50000", pay(screen, screen.chip3, "60000"));
        assertEquals("PLEASE ADD VALID POINT", pay(screen, screen.chip1, ""));
        // Spaces around the points, or more than an int holds, are checked as numbers too.
        assertEquals("Max point Add - 50000", pay(screen, screen.chip1, "99999999999"));
        assertEquals("Maximum Points Can be Deposit : 50000", pay(screen, screen.chip2, " 60000 "));
        assertEquals("Start Deposit with Minimum : 100", pay(screen, screen.chip3, "50 "));
    }

    @Test
    public void serverErrorsLeaveTheScreenAsItWas() {
        // The 5 given to handled matches the five endpoint names here; a screen that makes another
        // request needs its name added and the count raised.
        AtomicInteger answered = answerServerError("app_settings", "fund_settings", "coupon_codes", "payment_methods", "wallet");
        AddPointActivity screen = Robolectric.setupActivity(AddPointActivity.class);
        handled(answered, 5);
        // With the settings failed, no video link arrives, so chip4 stays GONE and the screen does
        // not close itself.
        assertEquals(View.GONE, screen.chip4.getVisibility());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void gatewaysAnswerUnpaidSoNoPointsAreAdded() {
        AddPointActivity screen = open();
        // The UPI gateway: an order, its page, and when the page returns the points are asked for.
        pay(screen, screen.chip2, "500");
        // The gateway page starts only after the click's own request returns, so the test polls
        // for it.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent order = shadowOf(screen).getNextStartedActivity();
        assertEquals(UpiGatewayActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("500", order.getStringExtra("point"));
        UpiGatewayActivity upi = Robolectric.buildActivity(UpiGatewayActivity.class, order).setup().get();
        // Loading GameDataStore.url with "/done" appended makes the page finish, as the wait below
        // shows.
        shadowOf(upi.webView).getWebViewClient().shouldOverrideUrlLoading(upi.webView, GameDataStore.url + "/done");
        waitFor(upi::isFinishing);
        payWithImb(screen, false);
        // Neither the unpaid UPI order nor the unpaid IMB order changed the 1000 wallet.
        assertEquals(1000, user.wallet);
    }

    @Test
    public void aPaidUpiPaymentAddsThePoints() {
        AddPointActivity screen = open();
        // Unpaid at the gateway: the backend adds nothing.
        payWithUpiApp(screen, false);
        // The unpaid attempt must be answered before retrying; the retry's chooser carries a new
        // reference.
        waitFor(() -> "Payment not received".equals(lastAlert()));
        payWithUpiApp(screen, true);
        // 1000 + 500 = 1500 on screen, and the backend's wallet agrees.
        waitFor(() -> screen.balanceText.getText().toString().equals("1500"));
        assertEquals("500 points added", lastAlert());
        assertEquals(1500, user.wallet);
    }

    @Test
    public void aPaidImbPaymentAddsThePointsOnce() {
        payWithImb(open(), true);
        MainActivity dashboard = Robolectric.setupActivity(MainActivity.class);
        // 1000 + 700 = 1700, not 2400, although the order was marked paid twice.
        waitFor(() -> dashboard.walletAmountView.getText().toString().equals("1700"));
        assertEquals(1700, user.wallet);
    }

    /** Pays 700 points by IMB: its page opens for the order and closes when it returns; the gateway has it paid or not. */
    private void payWithImb(AddPointActivity screen, boolean paid) {
        // chip3 leads to the IMB page, as the class check below confirms.
        pay(screen, screen.chip3, "700");
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent imb = shadowOf(screen).getNextStartedActivity();
        assertEquals(ImbPaymentActivity.class.getName(), imb.getComponent().getClassName());
        // The page URL is the gateway's "pay/" path followed by the order id from the same intent.
        assertEquals(gateway.url() + "pay/" + imb.getStringExtra("orderid"), imb.getStringExtra("imburl"));
        if (paid) {
            // The gateway tells the backend of the paid order; a second notice adds nothing.
            gateway.markPaid(imb.getStringExtra("orderid"), 700);
            gateway.markPaid(imb.getStringExtra("orderid"), 700);
        }
        ImbPaymentActivity page = Robolectric.buildActivity(ImbPaymentActivity.class, imb).setup().get();
        // Loading GameDataStore.merchantCode as a URL closes the page at once, so no wait is
        // needed before the assert.
        shadowOf(page.webView).getWebViewClient().shouldOverrideUrlLoading(page.webView, GameDataStore.merchantCode);
        assertTrue(page.isFinishing());
    }

    /** Pays 500 points with a UPI app, which answers success; the gateway has it paid or not. */
    private void payWithUpiApp(AddPointActivity screen, boolean paid) {
        pay(screen, screen.chip1, "500");
        // The chooser is started by the click itself, so it is read without waiting.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        // The wrapped intent's URI carries the order reference in its "tr" query parameter; the
        // same reference is marked paid and echoed as txnRef.
        String reference = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getData().getQueryParameter("tr");
        if (paid) {
            gateway.markPaid(reference, 500);
        }
        // The app's reply always reports SUCCESS, so only the gateway's record decides whether
        // points are added; that is why the unpaid run ends with "Payment not received".
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK,
                new Intent().putExtra("response", "txnId=U1&responseCode=00&Status=SUCCESS&txnRef=" + reference));
    }
}
