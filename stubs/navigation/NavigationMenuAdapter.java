package navigation;

import androidx.appcompat.view.menu.MenuItemImpl;

/** Stands in for Material's NavigationMenuPresenter.NavigationMenuAdapter. */
public abstract class NavigationMenuAdapter {
    public boolean updatesSuspended;

    /**
     * Abstract here, with no body; Material's adapter implements this method itself.
     */
    public abstract void setCheckedItem(MenuItemImpl item);
}
