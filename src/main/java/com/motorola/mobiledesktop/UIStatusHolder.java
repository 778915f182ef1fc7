package com.motorola.mobiledesktop;

/**
 * Holds the process-wide toolbar-as-UI status manager.
 */
public final class UIStatusHolder {
    public static final UIStatusDispatcher dispatcher = new UIStatusDispatcher();

    private UIStatusHolder() {
    }
}
