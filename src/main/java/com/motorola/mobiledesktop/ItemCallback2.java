package com.motorola.mobiledesktop;

/**
 * Callback that receives the listener together with the entry that was added or removed.
 */
public interface ItemCallback2 {
    void onItemAdded(MenuModeListener menuModeListener, MenuEntry entry);

    void onItemRemoved(MenuModeListener menuModeListener, MenuEntry entry);
}
