package com.motorola.mobiledesktop;

import android.widget.ImageView;
import com.motorola.readyfor.dashboard.ui.DashboardLandingView;

/**
 * Holds the views of activity_guide_add_device that GuideAddDeviceActivity keeps; the activity fills the fields after looking each view up.
 */
public final class ActivityGuideAddDeviceBinding {
    public ImageView backIv;
    public DashboardLandingView deviceLanding;
}
