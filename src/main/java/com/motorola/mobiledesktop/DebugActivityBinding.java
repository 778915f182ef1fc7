package com.motorola.mobiledesktop;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

/**
 * Holds the views of activity_debug; DebugActivity builds it after looking up every view.
 */
public final class DebugActivityBinding {
    public final CoordinatorLayout root;
    /** The tab row (R.id.dbg_tab). */
    public final TabLayout tabLayout;
    /** The pager of the debug screens (R.id.debug_fragmentVP). */
    public final ViewPager2 viewPager;

    public DebugActivityBinding(CoordinatorLayout root, TabLayout tabLayout, ViewPager2 viewPager) {
        this.root = root;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }
}
