package navigation;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;

/** Stands in for Material's NavigationMenuPresenter: refreshMenuView() = updateMenuView(false). */
public abstract class NavigationMenuHelper implements MenuPresenter {
    public NavigationMenuAdapter adapter;
    public MenuBuilder menu;

    /**
     * Abstract here, with no body; Material's presenter rebuilds its adapter.
     */
    public abstract void refreshMenuView();
}
