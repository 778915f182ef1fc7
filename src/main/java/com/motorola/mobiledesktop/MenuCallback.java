package com.motorola.mobiledesktop;

import androidx.appcompat.view.menu.MenuBuilder;

import android.view.MenuItem;

/**
 * Reports menu item selection and mode changes, and passes the MenuBuilder involved to each
 * call.
 */
public interface MenuCallback {
    boolean onMenuItemSelected(MenuBuilder menuModeListener, MenuItem menuItem);

    void onMenuModeChange(MenuBuilder menuModeListener);
}
