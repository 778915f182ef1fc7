package com.motorola.mobiledesktop;

/**
 * The owner of a ShortcutKeyServiceProxy (the launcher's ShortcutKeyDispatcher): the side the
 * proxy's handler hands the shortcut keys it receives from the window manager.
 */
public interface ShortcutKeyCallbacks {
}
