package com.motorola.mobiledesktop.databinding;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Holds PcActivity's root with its two included views: the CLI view (cover display) and the main
 * view.
 */
public final class ActivityPcBinding {
    public final CoordinatorLayout rootView;
    public final PcDeviceCliBinding cliView;
    public final PcMainViewBinding mainView;

    public ActivityPcBinding(CoordinatorLayout rootView, PcDeviceCliBinding cliView, PcMainViewBinding mainView) {
        this.rootView = rootView;
        this.cliView = cliView;
        this.mainView = mainView;
    }
}
