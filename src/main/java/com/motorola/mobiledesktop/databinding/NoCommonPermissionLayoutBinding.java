package com.motorola.mobiledesktop.databinding;

import android.widget.LinearLayout;

/**
 * Holds the cover display's missing-permission page of PcFeatureActivity.
 */
public final class NoCommonPermissionLayoutBinding {
    public final LinearLayout root;

    public NoCommonPermissionLayoutBinding(LinearLayout root) {
        this.root = root;
    }
}
