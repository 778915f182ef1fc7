package com.motorola.mobiledesktop;

import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.motorola.readyfor.view.ProgressBarAnimationView;

/**
 * Holds the views of activity_not_show_again_common_dialog; NotShowAgainCommonDialogActivity.java looks each one up and passes it in.
 */
public final class ActivityNotShowAgainCommonDialogBinding {
    public final RelativeLayout rootView;
    public final TextView desView;
    public final TextView negativeView;
    public final CheckBox notShowAgainCheck;
    public final LinearLayout notShowAgainLayout;
    public final TextView positiveView;
    public final ProgressBarAnimationView processView;
    public final TextView titleView;

    public ActivityNotShowAgainCommonDialogBinding(RelativeLayout rootView, TextView desView, TextView negativeView, CheckBox notShowAgainCheck, LinearLayout notShowAgainLayout, TextView positiveView, ProgressBarAnimationView processView, TextView titleView) {
        this.rootView = rootView;
        this.desView = desView;
        this.negativeView = negativeView;
        this.notShowAgainCheck = notShowAgainCheck;
        this.notShowAgainLayout = notShowAgainLayout;
        this.positiveView = positiveView;
        this.processView = processView;
        this.titleView = titleView;
    }

    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
