package com.motorola.mobiledesktop;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds the views of activity_account_signed; AccountSignedActivity.java looks each one up and passes it in.
 */
public final class ActivityAccountSignedBinding {
    public final LinearLayout rootLayoutRef;
    public final TextView finishTitleTv;
    public final TextView positiveTv;

    public ActivityAccountSignedBinding(LinearLayout rootLayoutRef, TextView finishTitleTv, TextView positiveTv) {
        this.rootLayoutRef = rootLayoutRef;
        this.finishTitleTv = finishTitleTv;
        this.positiveTv = positiveTv;
    }

    public LinearLayout getRoot() {
        return this.rootLayoutRef;
    }
}
