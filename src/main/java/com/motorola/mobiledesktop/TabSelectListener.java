package com.motorola.mobiledesktop;

import com.google.android.material.tabs.TabLayout;
import com.motorola.controller.trackpad.TrackpadTutorialLayout;

/**
 * Tab listener of the trackpad tutorial: selecting a tab shows that tutorial page.
 */
public final class TabSelectListener implements TabLayout.OnTabSelectedListener {
    public final TrackpadTutorialLayout layout;

    public TabSelectListener(TrackpadTutorialLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        // Tabs and pages are in the same order, so the tab position is the page index.
        layout.pager.setCurrentItem(tab.getPosition());
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }
}
