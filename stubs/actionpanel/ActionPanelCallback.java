package actionpanel;

import actionmenu.ActionMenu;

import android.view.Menu;
import android.view.MenuItem;

/** Stands in for androidx.appcompat.view.ActionMode.Callback. */
public interface ActionPanelCallback {
    boolean onCreateActionPanel(ActionPanel panel, ActionMenu menu);

    boolean onPrepareActionPanel(ActionPanel panel, Menu menu);

    boolean onMenuItemSelected(ActionPanel panel, MenuItem item);

    void onDestroyActionPanel(ActionPanel panel);
}
