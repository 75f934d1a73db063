/*
 * Robolectric tests for the information screens: notices, how-to-play languages and videos,
 * contact buttons, charts, idea submission and the support chat. Each signed-in test reads values
 * from the backend of BackendTestBase, or from InfoEndpoints, to compare with what the screens
 * show. row lays a RecyclerView out at a fixed size so it has child views to read. rowText and
 * alertMessage read text from a row and from the latest AlertDialog. next takes the next recorded
 * launch from an activity.
 */
package com.dp777.dp777app.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.InfoEndpoints;

import com.dp777.dp777app.BackendTestBase;
import com.dp777.dp777app.Chart.ChartActivity;
import com.dp777.dp777app.ContactUsActivity;
import com.dp777.dp777app.HowtoPlyActivity;
import com.dp777.dp777app.NotificationActivity;
import com.dp777.dp777app.R;
import com.dp777.dp777app.apppages.ChatActivity;
import com.dp777.dp777app.apppages.HowtoPlayvideoActivity;
import com.dp777.dp777app.apppages.SublitIdeaActivity;
import com.dp777.dp777app.apppages.VideosActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import prefs.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest extends BackendTestBase {

    /** Row {@code position} of the list, laid out. */
    private static View row(RecyclerView list, int position) {
        // Robolectric does not lay views out by itself. Measuring with EXACTLY at 1080×1920 and
        // then laying out creates and binds the visible rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // getChildAt uses the layout index. It equals the adapter position only while the list is
        // scrolled to the top and the row fits in the 1920-pixel height.
        return list.getChildAt(position);
    }

    private static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    private static String alertMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void notificationsListTheNoticesOrShowAFalseReplysMessage() {
        signIn();
        NotificationActivity screen = Robolectric.setupActivity(NotificationActivity.class);
        // Both notices must arrive before the rows are read.
        waitFor(() -> screen.items.size() == 2);
        assertEquals("Welcome", rowText(screen.recyclerView, 0, R.id.notice_title));
        assertEquals("Withdrawals are paid within 24 hours.", rowText(screen.recyclerView, 1, R.id.notice_message));

        // A session the stand-in does not know gets "false" and its message.
        PrefsHelper.putString(RuntimeEnvironment.getApplication(), "uniqueToken", "expired");
        // A new activity sends the request with the changed token. The first screen stays alive
        // and is only used for its resources below.
        Robolectric.setupActivity(NotificationActivity.class);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Your session has expired, please log in again", alertMessage());

        // A server error is shown as a failed request.
        answerServerError("notifications");
        Robolectric.setupActivity(NotificationActivity.class);
        // The comparison is retried in a loop because the expired-session dialog stays the latest
        // until the error dialog replaces it.
        waitFor(() -> screen.getString(R.string.error_request_failed).equals(alertMessage()));
    }

    @Test
    public void helpLanguageOpensItsVideosAndAVideoOpensThePlayer() {
        signIn();
        HowtoPlyActivity help = Robolectric.setupActivity(HowtoPlyActivity.class);
        waitFor(() -> help.items.size() == 2);
        // Row 1 is the Hindi language, whose name travels on as the langname extra.
        row(help.recyclerView, 1).performClick();
        Intent toVideos = next(help);
        assertEquals(VideosActivity.class.getName(), toVideos.getComponent().getClassName());
        assertEquals("Hindi", toVideos.getStringExtra("langname"));

        // The controller is kept so the same videos screen can be stopped and restarted later.
        ActivityController<VideosActivity> controller = Robolectric.buildActivity(VideosActivity.class, toVideos).setup();
        VideosActivity videos = controller.get();
        waitFor(() -> videos.videos.size() == 2);
        assertEquals("Hindi lesson 1", rowText(videos.videoList, 0, R.id.video_content));
        row(videos.videoList, 1).performClick();
        Intent toPlayer = next(videos);
        assertEquals("https://videos.dp777.example/hindi/2", toPlayer.getStringExtra("videolink"));
        HowtoPlayvideoActivity player = Robolectric.buildActivity(HowtoPlayvideoActivity.class, toPlayer).setup().get();
        // The player loads the videolink extra straight into its videoView.
        assertEquals("https://videos.dp777.example/hindi/2", shadowOf(player.videoView).getLastLoadedUrl());

        // Coming back fetches the list again; it must not repeat the rows.
        controller.pause().stop().restart().resume();
        // The refetch shows a loading dialog. Waiting until it is dismissed makes the size check
        // run after the reply was applied.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
        // The count stays 2, so the list must be emptied before the fetched rows are added.
        assertEquals(2, videos.videos.size());
    }

    @Test
    public void contactUsButtonsUseTheStandInsContacts() {
        signIn();
        // InfoEndpoints gives the contact values the server answers with, so the expected intents
        // are built from them.
        InfoEndpoints info = InfoEndpoints.of(server);
        ContactUsActivity screen = Robolectric.setupActivity(ContactUsActivity.class);
        // A non-empty contactPhone signals that the contact reply has been applied.
        waitFor(() -> !screen.contactPhone.isEmpty());
        // phoneButton opens WhatsApp, mapButton opens a mail chooser and emailButton opens the
        // dialer.
        screen.phoneButton.performClick();
        assertEquals("https://api.whatsapp.com/send?phone=" + info.whatsappNo, next(screen).getDataString());
        screen.mapButton.performClick();
        // The mail intent is wrapped in a chooser and travels as its EXTRA_INTENT.
        Intent mail = next(screen).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:" + info.email, mail.getDataString());
        screen.emailButton.performClick();
        Intent dial = next(screen);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + info.mobileNo, dial.getDataString());
    }

    @Test
    public void chartShowsTheUrlOfItsExtra() {
        // The chart screen needs no sign-in. Its title comes from chartname and its WebView loads
        // chrturl.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChartActivity.class)
                .putExtra("chrturl", "https://charts.dp777.example/milan").putExtra("chartname", "MILAN");
        ChartActivity chart = Robolectric.buildActivity(ChartActivity.class, intent).setup().get();
        assertEquals("MILAN", chart.chartTitleView.getText().toString());
        assertEquals("https://charts.dp777.example/milan", shadowOf(chart.chartWebView).getLastLoadedUrl());
    }

    @Test
    public void ideaIsSentAndAnEmptyOneRefused() {
        signIn();
        InfoEndpoints info = InfoEndpoints.of(server);
        SublitIdeaActivity screen = Robolectric.setupActivity(SublitIdeaActivity.class);
        // Submitting an empty idea sets an error on the input; the only check is on that error.
        screen.submitButton.performClick();
        assertNotNull(screen.ideaInput.getError());

        screen.ideaInput.setText("Add a dark theme");
        // "Add a dark theme" is 16 characters, so the counter reads 16 out of a 500 limit.
        assertEquals("16/500", screen.charCounter.getText().toString());
        screen.submitButton.performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Thank you, your idea has been submitted", alertMessage());
        // The server recorded one idea, and element 1 of its entry holds the text.
        assertEquals(1, info.ideas.size());
        assertEquals("Add a dark theme", info.ideas.get(0)[1]);
    }

    @Test
    public void ticketChatListsSendsAndRefreshesEvery15Seconds() {
        signIn();
        InfoEndpoints info = InfoEndpoints.of(server);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("ticketId", "1");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        // Ticket 1 starts with two messages on the server. Row 1 is the second one.
        waitFor(() -> chat.messages.size() == 2);
        assertEquals("Please share the transaction id.", rowText(chat.messageList, 1, R.id.chat_message));

        chat.messageInput.setText("Txn 12345");
        chat.sendButton.performClick();
        waitFor(() -> chat.messages.size() == 3);
        // The sent message was stored as the third entry of ticket 1, index 2.
        assertEquals("Txn 12345", info.tickets.get("1").get(2).get("message").getAsString());
        // The input is emptied after a successful send.
        assertTrue(chat.messageInput.getText().toString().isEmpty());

        JsonObject answer = new JsonObject();
        answer.addProperty("sender", "admin");
        answer.addProperty("message", "It is credited now.");
        // The admin reply is added directly to the server's list for ticket 1 while holding the
        // server's lock.
        synchronized (server) {
            info.tickets.get("1").add(answer);
        }
        // Advancing the clock 15 seconds fires the chat's periodic refresh, which brings in the
        // fourth message.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        waitFor(() -> chat.messages.size() == 4);
    }
}
