/*
 * Lets a host hand out the delegate that an action bar drawer toggle uses.
 */
package com.motorola.mobiledesktop;

public interface DrawerToggleProvider {
    androidx.appcompat.app.ActionBarDrawerToggle.Delegate getDrawerToggleDelegate();
}
