package com.motorola.mobiledesktop;

import android.widget.Switch;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Holds the views of activity_lite_privacy; LitePrivacyActivity.java looks each one up and passes it in.
 */
public final class ActivityLitePrivacyBinding {
    public final CoordinatorLayout root;
    public final TextView controlSummary;
    public final ConstraintLayout helpContent;
    public final Switch helpSwitch;
    public final TextView helpTitle;
    public final TextView privacyLink;
    public final TextView privacyTitle;

    public ActivityLitePrivacyBinding(CoordinatorLayout root, TextView controlSummary, ConstraintLayout helpContent, Switch helpSwitch, TextView helpTitle, TextView privacyLink, TextView privacyTitle) {
        this.root = root;
        this.controlSummary = controlSummary;
        this.helpContent = helpContent;
        this.helpSwitch = helpSwitch;
        this.helpTitle = helpTitle;
        this.privacyLink = privacyLink;
        this.privacyTitle = privacyTitle;
    }

    public CoordinatorLayout getRoot() {
        return this.root;
    }
}
