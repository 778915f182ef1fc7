package com.motorola.mobiledesktop.databinding;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Holds ExternalSetupActivity's mainView: the coordinator of its three bottom sheets.
 */
public final class ExternalSetupMainViewBinding {
    public final CoordinatorLayout rootView;

    public ExternalSetupMainViewBinding(CoordinatorLayout rootView) {
        this.rootView = rootView;
    }
}
