package com.motorola.mobiledesktop.databinding;

import android.widget.FrameLayout;

/**
 * Holds external_setup_activity: its root and the bindings of its two parts.
 */
public final class ExternalSetupActivityBinding {
    public final FrameLayout rootView;
    public final ExternalSetupCliViewBinding cliView;
    public final ExternalSetupMainViewBinding mainView;

    public ExternalSetupActivityBinding(FrameLayout rootView, ExternalSetupCliViewBinding cliView,
            ExternalSetupMainViewBinding mainView) {
        this.rootView = rootView;
        this.cliView = cliView;
        this.mainView = mainView;
    }
}
