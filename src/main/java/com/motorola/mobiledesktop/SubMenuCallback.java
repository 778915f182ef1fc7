package com.motorola.mobiledesktop;

import androidx.appcompat.view.menu.MenuBuilder;

/**
 * Callbacks for sub-menu selection and menu close, each passed the MenuBuilder involved.
 */
public interface SubMenuCallback {
    boolean onSubMenuSelected(MenuBuilder menuModeListener);

    void onCloseMenu(MenuBuilder menuModeListener, boolean z);
}
