package com.motorola.mobiledesktop;

import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Holds the views of rfa_view_main_icon; MainIconView.java looks each one up and passes it in.
 */
public final class RfaViewMainIconBinding {
    public final ImageView viewMainIconConnect;
    public final ImageView viewMainIconImg;
    public final TextView viewMainIconSummary;
    public final TextView viewMainIconTitle;
    public final ConstraintLayout viewMainIconLayout;

    public RfaViewMainIconBinding(ImageView viewMainIconConnect, ImageView viewMainIconImg, TextView viewMainIconSummary, TextView viewMainIconTitle, ConstraintLayout viewMainIconLayout) {
        this.viewMainIconConnect = viewMainIconConnect;
        this.viewMainIconImg = viewMainIconImg;
        this.viewMainIconSummary = viewMainIconSummary;
        this.viewMainIconTitle = viewMainIconTitle;
        this.viewMainIconLayout = viewMainIconLayout;
    }
}
