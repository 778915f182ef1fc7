package com.motorola.mobiledesktop;

import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

/**
 * Holds the views of activity_pair_with_vr; PairWithVrActivity.java looks each one up and passes it in.
 */
public final class ActivityPairWithVrBinding {
    public final ConstraintLayout buttonsLayout;
    public final NestedScrollView contentNsv;
    public final LinearLayout root;
    public final TextView cancelTv;
    public final TextView openMetaHorizonApp;
    public final TextView scanQRCodeTv;

    public ActivityPairWithVrBinding(ConstraintLayout buttonsLayout, NestedScrollView contentNsv, LinearLayout root, TextView cancelTv, TextView openMetaHorizonApp, TextView scanQRCodeTv) {
        this.buttonsLayout = buttonsLayout;
        this.contentNsv = contentNsv;
        this.root = root;
        this.cancelTv = cancelTv;
        this.openMetaHorizonApp = openMetaHorizonApp;
        this.scanQRCodeTv = scanQRCodeTv;
    }

    public LinearLayout getRoot() {
        return this.root;
    }
}
