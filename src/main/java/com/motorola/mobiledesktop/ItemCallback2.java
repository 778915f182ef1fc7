/*
 * Callback pair told when a MenuItemImpl is added to or removed from a MenuBuilder, each receiving
 * both objects.
 */
package com.motorola.mobiledesktop;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;

public interface ItemCallback2 {
    void onItemAdded(MenuBuilder menuModeListener, MenuItemImpl entry);

    void onItemRemoved(MenuBuilder menuModeListener, MenuItemImpl entry);
}
