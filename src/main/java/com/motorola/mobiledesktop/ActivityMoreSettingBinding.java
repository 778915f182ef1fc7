package com.motorola.mobiledesktop;

import android.widget.RelativeLayout;
import android.widget.Switch;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Holds the views of activity_more_setting; MoreSettingActivity.java looks each one up and passes it in.
 */
public final class ActivityMoreSettingBinding {
    public final CoordinatorLayout root;
    public final RelativeLayout highEfficiencyStreamingRl;
    public final Switch highEfficiencyStreamingSwitch;

    public ActivityMoreSettingBinding(CoordinatorLayout root, RelativeLayout highEfficiencyStreamingRl, Switch highEfficiencyStreamingSwitch) {
        this.root = root;
        this.highEfficiencyStreamingRl = highEfficiencyStreamingRl;
        this.highEfficiencyStreamingSwitch = highEfficiencyStreamingSwitch;
    }

    public CoordinatorLayout getRoot() {
        return this.root;
    }
}
