package com.motorola.mobiledesktop;

import android.widget.LinearLayout;

/**
 * The left navigation rail (leftNavigationView) of activity_dashboard used on large foldables:
 * avatar, home, files and add device entries. Its children are only checked for presence by
 * DashBoardActivity.
 */
public final class DashboardLeftNavBinding {
    public final LinearLayout root;

    public DashboardLeftNavBinding(LinearLayout root) {
        this.root = root;
    }

    public LinearLayout getRoot() {
        return this.root;
    }
}
