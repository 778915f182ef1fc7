package com.motorola.mobiledesktop;

import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the views of activity_iot_device_landing; IotDeviceLandingActivity.java looks each one up and passes it in.
 */
public final class ActivityIotDeviceLandingBinding {
    public final ConstraintLayout rootView;
    public final TextView goItButton;
    public final RecyclerView landingDevices;

    public ActivityIotDeviceLandingBinding(ConstraintLayout rootView, TextView goItButton, RecyclerView landingDevices) {
        this.rootView = rootView;
        this.goItButton = goItButton;
        this.landingDevices = landingDevices;
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
