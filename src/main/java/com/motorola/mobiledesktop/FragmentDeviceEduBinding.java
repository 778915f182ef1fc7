package com.motorola.mobiledesktop;

import android.widget.LinearLayout;

/**
 * Holds the views of fragment_device_edu; DeviceEduFragment.java looks each one up and passes it in.
 */
public final class FragmentDeviceEduBinding {
    public final LinearLayout linearLayout;

    public FragmentDeviceEduBinding(LinearLayout linearLayout) {
        this.linearLayout = linearLayout;
    }
}
