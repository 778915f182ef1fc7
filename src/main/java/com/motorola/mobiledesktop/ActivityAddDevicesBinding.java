package com.motorola.mobiledesktop;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the views of activity_add_devices; AddDevicesActivity.java looks each one up and passes it in.
 */
public final class ActivityAddDevicesBinding {
    public final CoordinatorLayout root;
    public final RecyclerView devicesRv;

    public ActivityAddDevicesBinding(CoordinatorLayout root, RecyclerView devicesRv) {
        this.root = root;
        this.devicesRv = devicesRv;
    }

    public CoordinatorLayout getRoot() {
        return this.root;
    }
}
