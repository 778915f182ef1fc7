package com.motorola.mobiledesktop;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds the views of activity_cable_guide; CableGuideActivity.java looks each one up and passes it in.
 */
public final class ActivityCableGuideBinding {
    public final LinearLayout root;
    public final TextView r4HelpTv;

    public ActivityCableGuideBinding(LinearLayout root, TextView r4HelpTv) {
        this.root = root;
        this.r4HelpTv = r4HelpTv;
    }

    public LinearLayout getRoot() {
        return this.root;
    }
}
