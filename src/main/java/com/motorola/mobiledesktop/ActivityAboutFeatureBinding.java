package com.motorola.mobiledesktop;

import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the views of activity_about_feature; AboutFeatureActivity.java looks each one up and passes it in.
 */
public final class ActivityAboutFeatureBinding {
    public final CoordinatorLayout root;
    public final RelativeLayout aboutCameraRl;
    public final TextView aboutCameraTitle;
    public final RelativeLayout aboutR4Rl;
    public final TextView cameraSettingsVersionTv;
    public final NestedScrollView nestedScroll;
    public final TextView r4VersionTv;
    public final RecyclerView recyclerAppVersion;
    public final RecyclerView recyclerLicense;

    public ActivityAboutFeatureBinding(CoordinatorLayout root, RelativeLayout aboutCameraRl, TextView aboutCameraTitle, RelativeLayout aboutR4Rl, TextView cameraSettingsVersionTv, NestedScrollView nestedScroll, TextView r4VersionTv, RecyclerView recyclerAppVersion, RecyclerView recyclerLicense) {
        this.root = root;
        this.aboutCameraRl = aboutCameraRl;
        this.aboutCameraTitle = aboutCameraTitle;
        this.aboutR4Rl = aboutR4Rl;
        this.cameraSettingsVersionTv = cameraSettingsVersionTv;
        this.nestedScroll = nestedScroll;
        this.r4VersionTv = r4VersionTv;
        this.recyclerAppVersion = recyclerAppVersion;
        this.recyclerLicense = recyclerLicense;
    }

    public CoordinatorLayout getRoot() {
        return this.root;
    }
}
