package com.motorola.mobiledesktop;

import com.google.android.material.tabs.TabLayout;
import com.motorola.leanbacklauncher.ui.manage.ManageAppActivity;

/**
 * Turns the manage-apps pager to the selected profile tab (tab position = pager index), as
 * DesktopTabSelectedListener does for the launcher.
 */
public final class TabSelectionListener implements TabLayout.OnTabSelectedListener {
    public final ManageAppActivity activity;

    public TabSelectionListener(ManageAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        activity.getPager2().setCurrentItem(tab.getPosition());
    }

    /**
     * Reselecting or leaving a tab does nothing.
     */
    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }
}
