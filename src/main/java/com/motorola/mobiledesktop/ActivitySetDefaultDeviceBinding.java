package com.motorola.mobiledesktop;

import android.widget.Switch;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the views of activity_set_default_device that SetDefaultDeviceActivity keeps; the activity fills the fields after looking each view up.
 */
public final class ActivitySetDefaultDeviceBinding {
    public Switch defaultDeviceSwitch;
    public NestedScrollView nestedScroll;
    public RecyclerView pairedDeviceRv;
}
