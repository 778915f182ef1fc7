package com.motorola.mobiledesktop;

import android.widget.RelativeLayout;
import android.widget.Switch;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Holds the views of activity_cloud_connect_settings; CloudConnectSettingsActivity looks each one
 * up and passes it in. The cloud connect switch is read both as cloudSwitch and as
 * cloudConnectSwitch.
 */
public final class ActivityCloudConnectSettingsBinding {
    public final CoordinatorLayout root;
    public final RelativeLayout cloudRl;
    public final Switch cloudSwitch;
    public final Switch cloudConnectSwitch;
    public final RelativeLayout mobileDataRl;
    public final Switch mobileDataSwitch;

    public ActivityCloudConnectSettingsBinding(CoordinatorLayout root, RelativeLayout cloudRl, Switch cloudSwitch, RelativeLayout mobileDataRl, Switch mobileDataSwitch) {
        this.root = root;
        this.cloudRl = cloudRl;
        this.cloudSwitch = cloudSwitch;
        this.cloudConnectSwitch = cloudSwitch;
        this.mobileDataRl = mobileDataRl;
        this.mobileDataSwitch = mobileDataSwitch;
    }

    public CoordinatorLayout getRoot() {
        return this.root;
    }
}
