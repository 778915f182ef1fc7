package com.motorola.mobiledesktop;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

/**
 * Holds the views of activity_smart_actions; SmartActionsActivity.java looks each one up and passes it in.
 */
public final class ActivitySmartActionsBinding {
    public final CoordinatorLayout root;
    public final RelativeLayout appStream;
    public final RelativeLayout connectDisplay;
    public final RelativeLayout crossControl;
    public final TextView crossControlDesc;
    public final RelativeLayout mirrorPhone;
    public final NestedScrollView nestedScroll;
    public final LinearLayout smartActionsBtn;
    public final ImageView smartActionsBtnImage;
    public final TextView smartActionsBtnTitle;
    public final TextView smartActionsDesc;
    public final LinearLayout smartActionsEdu;

    public ActivitySmartActionsBinding(CoordinatorLayout root, RelativeLayout appStream, RelativeLayout connectDisplay, RelativeLayout crossControl, TextView crossControlDesc, RelativeLayout mirrorPhone, NestedScrollView nestedScroll, LinearLayout smartActionsBtn, ImageView smartActionsBtnImage, TextView smartActionsBtnTitle, TextView smartActionsDesc, LinearLayout smartActionsEdu) {
        this.root = root;
        this.appStream = appStream;
        this.connectDisplay = connectDisplay;
        this.crossControl = crossControl;
        this.crossControlDesc = crossControlDesc;
        this.mirrorPhone = mirrorPhone;
        this.nestedScroll = nestedScroll;
        this.smartActionsBtn = smartActionsBtn;
        this.smartActionsBtnImage = smartActionsBtnImage;
        this.smartActionsBtnTitle = smartActionsBtnTitle;
        this.smartActionsDesc = smartActionsDesc;
        this.smartActionsEdu = smartActionsEdu;
    }

    public CoordinatorLayout getRoot() {
        return this.root;
    }
}
