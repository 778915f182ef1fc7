/*
 * Contract for adding and removing MenuItemProvider instances.
 */
package com.motorola.mobiledesktop;

public interface MenuProviderRegistry {
    void addMenuProvider(MenuItemProvider provider);

    void removeMenuProvider(MenuItemProvider provider);
}
