package com.motorola.mobiledesktop;

/**
 * Callbacks for sub-menu selection and menu close, each passed the MenuModeListener involved.
 */
public interface SubMenuCallback {
    boolean onSubMenuSelected(MenuModeListener menuModeListener);

    void onCloseMenu(MenuModeListener menuModeListener, boolean z);
}
