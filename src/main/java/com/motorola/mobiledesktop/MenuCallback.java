package com.motorola.mobiledesktop;

import android.view.MenuItem;

/**
 * Reports menu item selection and mode changes, and passes the MenuModeListener involved to each
 * call.
 */
public interface MenuCallback {
    boolean onMenuItemSelected(MenuModeListener menuModeListener, MenuItem menuItem);

    void onMenuModeChange(MenuModeListener menuModeListener);
}
