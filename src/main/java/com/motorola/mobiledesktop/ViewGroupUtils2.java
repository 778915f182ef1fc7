/*
 * Static wrappers that forward nested-scroll-axes and transition-group queries and updates
 * straight to the given ViewGroup, with no checks of their own.
 */
package com.motorola.mobiledesktop;

import android.view.ViewGroup;

public abstract class ViewGroupUtils2 {
    public static int getNestedScrollAxes(ViewGroup viewGroup) {
        return viewGroup.getNestedScrollAxes();
    }

    public static boolean isTransitionGroup(ViewGroup viewGroup) {
        return viewGroup.isTransitionGroup();
    }

    public static void setTransitionGroup(ViewGroup viewGroup, boolean transitionGroup) {
        viewGroup.setTransitionGroup(transitionGroup);
    }
}
