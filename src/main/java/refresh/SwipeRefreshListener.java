/*
 * Maps a pull-to-refresh to a reload of one lobby, picked by code. The screen is cast to the
 * activity that the code implies.
 */
package refresh;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dp777.dp777app.obdenor.ObdeNorActivity;
import com.dp777.dp777app.starline.StarLineActivity;

/** Pull-to-refresh of a lobby: 9 reloads the Starline games, 23 the jackpot games. */
public final class SwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final int code;
    public final Object screen;

    public SwipeRefreshListener(int code, Object screen) {
        this.code = code;
        this.screen = screen;
    }

    @Override
    public void onRefresh() {
        // Any code other than 9 casts to ObdeNorActivity, so the screen must match the code or a
        // ClassCastException follows.
        if (code == 9) {
            ((StarLineActivity) screen).loadStarLines();
        } else {
            ((ObdeNorActivity) screen).fetchGames();
        }
    }
}
