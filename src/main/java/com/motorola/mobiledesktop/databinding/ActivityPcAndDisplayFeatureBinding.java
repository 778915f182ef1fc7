package com.motorola.mobiledesktop.databinding;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Holds activity_pc_and_display_feature: its root and the bindings of its two parts.
 */
public final class ActivityPcAndDisplayFeatureBinding {
    public final CoordinatorLayout rootView;
    public final PcAndDisplayCliViewBinding cliView;
    public final PcAndDisplayMainViewBinding mainView;

    public ActivityPcAndDisplayFeatureBinding(CoordinatorLayout rootView, PcAndDisplayCliViewBinding cliView,
            PcAndDisplayMainViewBinding mainView) {
        this.rootView = rootView;
        this.cliView = cliView;
        this.mainView = mainView;
    }
}
