package com.motorola.mobiledesktop;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Holds the device picture block included as imgLayout in fragment_main. The root must be a
 * ConstraintLayout; the picture itself is drawn into it by the callers.
 */
public final class DeviceImageBinding {
    public final ConstraintLayout root;

    public DeviceImageBinding(ConstraintLayout root) {
        this.root = root;
    }

    public ConstraintLayout getRoot() {
        return this.root;
    }

    public static DeviceImageBinding bind(View view) {
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        return new DeviceImageBinding((ConstraintLayout) view);
    }
}
