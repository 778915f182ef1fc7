package com.motorola.mobiledesktop;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Holds the views of activity_message_settings; MessageSettingsActivity.java looks each one up and passes it in.
 */
public final class ActivityMessageSettingsBinding {
    public final CoordinatorLayout root;
    public final CardView allCv;
    public final RelativeLayout allRl;
    public final LinearLayout contentLl;
    public final Switch messagesSwitch;
    public final TextView noPairedDeviceTv;
    public final LinearLayout pairedDeviceContainerLl;
    public final LinearLayout tipsLl;

    public ActivityMessageSettingsBinding(CoordinatorLayout root, CardView allCv, RelativeLayout allRl, LinearLayout contentLl, Switch messagesSwitch, TextView noPairedDeviceTv, LinearLayout pairedDeviceContainerLl, LinearLayout tipsLl) {
        this.root = root;
        this.allCv = allCv;
        this.allRl = allRl;
        this.contentLl = contentLl;
        this.messagesSwitch = messagesSwitch;
        this.noPairedDeviceTv = noPairedDeviceTv;
        this.pairedDeviceContainerLl = pairedDeviceContainerLl;
        this.tipsLl = tipsLl;
    }

    public CoordinatorLayout getRoot() {
        return this.root;
    }
}
