/*
 * Keeps a desktop activity's pager in step with its tab bar. Selecting a tab moves the pager to
 * the page at that tab's position, while reselecting or unselecting a tab does nothing.
 */
package com.motorola.mobiledesktop;

import com.google.android.material.tabs.TabLayout;
import com.motorola.leanbacklauncher.ui.DesktopModeLauncherActivity;

public final class DesktopTabSelectedListener implements TabLayout.OnTabSelectedListener {
    public final DesktopModeLauncherActivity activity;

    public DesktopTabSelectedListener(DesktopModeLauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        activity.getPager2().setCurrentItem(tab.getPosition());
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }
}
