package com.motorola.mobiledesktop;

/**
 * Supplies a DrawerToggleDelegate on request.
 */
public interface DrawerToggleProvider {
    DrawerToggleDelegate getDrawerToggleDelegate();
}
