package com.motorola.mobiledesktop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of activity_privacy_improve_us; PrivacyImproveUsActivity.java builds it after looking up every view.
 * kind is the layout variant number the caller passes.
 */
public final class PrivacyImproveUsBinding {
    public final CoordinatorLayout root;
    public final TextView privacySubtitle;
    public final Switch privacySwitch;
    public final int kind;

    public PrivacyImproveUsBinding(CoordinatorLayout root, TextView privacySubtitle, Switch privacySwitch, int kind) {
        this.root = root;
        this.privacySubtitle = privacySubtitle;
        this.privacySwitch = privacySwitch;
        this.kind = kind;
    }

    public CoordinatorLayout getRoot() {
        return this.root;
    }
}
