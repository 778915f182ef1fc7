package com.motorola.mobiledesktop;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the views of activity_nearby_displays_settings; SettingsActivity.java looks each one up and passes it in.
 */
public final class ActivityNearbyDisplaysSettingsBinding {
    public final CoordinatorLayout rootView;
    public final RecyclerView recyclerView;

    public ActivityNearbyDisplaysSettingsBinding(CoordinatorLayout rootView, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    public CoordinatorLayout getRoot() {
        return this.rootView;
    }
}
