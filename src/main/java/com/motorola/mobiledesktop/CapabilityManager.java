package com.motorola.mobiledesktop;

import android.widget.Space;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * View binding of activity_vr_dashboard (VRDashboardActivity.binding): the root layout, the
 * content area and the spacers that onConfigurationChanged resizes.
 */
public final class CapabilityManager {
    public final ConstraintLayout rootLayout;
    public final Space bottomSpace;
    public final ConstraintLayout contentView;
    public final Space endSpace;
    public final Space infoBottomSpace;
    public final Space infoEndSpace;
    public final Space infoStartSpace;
    public final Space innerStartSpace;
    public final Space topSpace;

    public CapabilityManager(ConstraintLayout rootLayout, Space bottomSpace, ConstraintLayout contentView, Space endSpace,
            Space infoBottomSpace, Space infoEndSpace, Space infoStartSpace, Space innerStartSpace, Space topSpace) {
        this.rootLayout = rootLayout;
        this.bottomSpace = bottomSpace;
        this.contentView = contentView;
        this.endSpace = endSpace;
        this.infoBottomSpace = infoBottomSpace;
        this.infoEndSpace = infoEndSpace;
        this.infoStartSpace = infoStartSpace;
        this.innerStartSpace = innerStartSpace;
        this.topSpace = topSpace;
    }
}
