package com.motorola.mobiledesktop;

import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;

/**
 * Holds the views of activity_dashboard. DashBoardActivity looks every view up itself (the
 * bottom and left navigation bars with their children first) and passes them in.
 */
public final class ActivityDashboardBinding {
    public final DrawerLayout root;
    public final DashboardBottomNavBinding bottomNavigation;
    public final CoordinatorLayout coordinatorLayout;
    public final FrameLayout leftFrame;
    public final DashboardLeftNavBinding leftNavigation;
    public final ConstraintLayout mainView;
    public final FragmentContainerView navContent;
    public final FrameLayout rightFrame;

    public ActivityDashboardBinding(DrawerLayout root, DashboardBottomNavBinding bottomNavigation, CoordinatorLayout coordinatorLayout, FrameLayout leftFrame, DashboardLeftNavBinding leftNavigation, ConstraintLayout mainView, FragmentContainerView navContent, FrameLayout rightFrame) {
        this.root = root;
        this.bottomNavigation = bottomNavigation;
        this.coordinatorLayout = coordinatorLayout;
        this.leftFrame = leftFrame;
        this.leftNavigation = leftNavigation;
        this.mainView = mainView;
        this.navContent = navContent;
        this.rightFrame = rightFrame;
    }

    public DrawerLayout getRoot() {
        return this.root;
    }
}
