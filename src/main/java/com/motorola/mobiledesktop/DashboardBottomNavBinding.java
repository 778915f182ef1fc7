package com.motorola.mobiledesktop;

import android.widget.RelativeLayout;

/**
 * The bottom navigation bar (bottomNavigationView) of activity_dashboard: home, files and add
 * device entries. Its children are only checked for presence by DashBoardActivity.
 */
public final class DashboardBottomNavBinding {
    public final RelativeLayout root;

    public DashboardBottomNavBinding(RelativeLayout root) {
        this.root = root;
    }

    public RelativeLayout getRoot() {
        return this.root;
    }
}
