package com.motorola.mobiledesktop;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

/**
 * Holds the views of activity_actions_and_gestures; ActionsAndGesturesActivity.java looks each one up and passes it in.
 */
public final class ActivityActionsAndGesturesBinding {
    public final CoordinatorLayout root;
    public final NestedScrollView nestedScroll;
    public final RelativeLayout quickLaunchRl;
    public final RelativeLayout sidebarRl;
    public final RelativeLayout smartActions;
    public final TextView smartActionsDesc;
    public final TextView smartActionsTitle;
    public final RelativeLayout swipeToStreamRl;
    public final LinearLayout titleActions;
    public final LinearLayout titleGestures;
    public final LinearLayout titleMoto;
    public final RelativeLayout turnToTransferRl;

    public ActivityActionsAndGesturesBinding(CoordinatorLayout root, NestedScrollView nestedScroll, RelativeLayout quickLaunchRl, RelativeLayout sidebarRl, RelativeLayout smartActions, TextView smartActionsDesc, TextView smartActionsTitle, RelativeLayout swipeToStreamRl, LinearLayout titleActions, LinearLayout titleGestures, LinearLayout titleMoto, RelativeLayout turnToTransferRl) {
        this.root = root;
        this.nestedScroll = nestedScroll;
        this.quickLaunchRl = quickLaunchRl;
        this.sidebarRl = sidebarRl;
        this.smartActions = smartActions;
        this.smartActionsDesc = smartActionsDesc;
        this.smartActionsTitle = smartActionsTitle;
        this.swipeToStreamRl = swipeToStreamRl;
        this.titleActions = titleActions;
        this.titleGestures = titleGestures;
        this.titleMoto = titleMoto;
        this.turnToTransferRl = turnToTransferRl;
    }

    public CoordinatorLayout getRoot() {
        return this.root;
    }
}
