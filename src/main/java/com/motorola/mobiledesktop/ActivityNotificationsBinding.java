package com.motorola.mobiledesktop;

import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Holds the views of activity_notifications; NotificationsActivity.java looks each one up and passes it in.
 */
public final class ActivityNotificationsBinding {
    public final CoordinatorLayout root;
    public final CardView allCv;
    public final RelativeLayout allRl;
    public final LinearLayout contentLl;
    public final TextView noPairedDeviceTv;
    public final Switch ntfSwitch;
    public final RadioGroup pairedDeviceRg;
    public final RelativeLayout selectAppRl;

    public ActivityNotificationsBinding(CoordinatorLayout root, CardView allCv, RelativeLayout allRl, LinearLayout contentLl, TextView noPairedDeviceTv, Switch ntfSwitch, RadioGroup pairedDeviceRg, RelativeLayout selectAppRl) {
        this.root = root;
        this.allCv = allCv;
        this.allRl = allRl;
        this.contentLl = contentLl;
        this.noPairedDeviceTv = noPairedDeviceTv;
        this.ntfSwitch = ntfSwitch;
        this.pairedDeviceRg = pairedDeviceRg;
        this.selectAppRl = selectAppRl;
    }

    public CoordinatorLayout getRoot() {
        return this.root;
    }
}
