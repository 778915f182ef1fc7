package com.motorola.mobiledesktop;

import android.widget.FrameLayout;

/**
 * Holds the views of activity_moto_connect that SCAudioSettingsDialogActivity keeps: the root frame,
 * which is also the container its settings fragment is added to.
 */
public final class ActivityMotoConnectBinding {
    public final FrameLayout root;
    public final FrameLayout container;

    public ActivityMotoConnectBinding(FrameLayout root, FrameLayout container) {
        this.root = root;
        this.container = container;
    }
}
