package com.motorola.mobiledesktop.databinding;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Holds PcFeatureActivity's root with its two included views: the CLI view (cover display) and the
 * main view.
 */
public final class ActivityPcFeatureBinding {
    public final CoordinatorLayout root;
    public final PcFeatureCliViewBinding cliView;
    public final PcFeatureMainViewBinding mainView;

    public ActivityPcFeatureBinding(CoordinatorLayout root, PcFeatureCliViewBinding cliView, PcFeatureMainViewBinding mainView) {
        this.root = root;
        this.cliView = cliView;
        this.mainView = mainView;
    }
}
