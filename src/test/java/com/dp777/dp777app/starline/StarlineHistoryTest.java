/*
 * Places 56 Starline bids through the play screen, then opens the bid history from the lobby and
 * checks its 50-row paging and its filters. The StarlinePlayTest helpers set up a bulk board of
 * game type 10 and add digits. Submitting and then confirming the dialog sends the bids, and the
 * test waits until the screen's bid list empties before leaving the play screen.
 */
package com.dp777.dp777app.starline;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.dp777.dp777app.BackendTestBase;
import com.dp777.dp777app.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StarlineHistoryTest extends BackendTestBase {

    @Test
    public void bidHistoryListsThePlacedBids50APage() {
        signIn();
        // Eight digits of SP motor make 56 bids of 10 points.
        StarlinePlayActivity screen = StarlinePlayTest.play("10", "bulk");
        // Choosing three of eight distinct digits gives 8·7·6 / 6 = 56 sets, each bid at 10
        // points.
        StarlinePlayTest.add(screen, "12345678", "10");
        screen.submitButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_submit_button).performClick();
        // The list empties once the submission has been handled.
        waitFor(() -> screen.bids.isEmpty());

        StarLineActivity lobby = Robolectric.setupActivity(StarLineActivity.class);
        lobby.findViewById(R.id.bidHistoryLayout).performClick();
        StarBitHistoryActivity history = Robolectric.buildActivity(StarBitHistoryActivity.class,
                shadowOf(lobby).getNextStartedActivity()).setup().get();
        waitFor(() -> history.historyItems.size() == 50);
        // The first row is "678", the last three-digit set of 1 to 8 in ascending order.
        assertEquals("678", ((JSONObject) history.historyItems.get(0)).optString("digits"));
        history.filterLayout3.performClick();
        // filterLayout3 shows 6 rows, which is 56 - 50, and filterLayout2 brings back a full 50.
        waitFor(() -> history.historyItems.size() == 6);
        history.filterLayout2.performClick();
        waitFor(() -> history.historyItems.size() == 50);
    }
}
