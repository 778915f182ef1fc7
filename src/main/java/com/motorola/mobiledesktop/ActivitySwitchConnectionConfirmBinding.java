package com.motorola.mobiledesktop;

import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Holds the views of activity_switch_connection_confirm; SwitchConnectionConfirmActivity.java builds it after
 * looking up every view.
 */
public final class ActivitySwitchConnectionConfirmBinding {
    public final CoordinatorLayout root;
    public final TextView scDesTv;
    public final TextView scNegativeTv;
    public final TextView scPositiveTv;

    public ActivitySwitchConnectionConfirmBinding(CoordinatorLayout root, TextView scDesTv, TextView scNegativeTv, TextView scPositiveTv) {
        this.root = root;
        this.scDesTv = scDesTv;
        this.scNegativeTv = scNegativeTv;
        this.scPositiveTv = scPositiveTv;
    }

    public CoordinatorLayout getRoot() {
        return this.root;
    }
}
