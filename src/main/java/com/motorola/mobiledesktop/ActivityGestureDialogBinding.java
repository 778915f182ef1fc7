package com.motorola.mobiledesktop;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Holds the views of activity_gesture_dialog that GestureDialogActivity uses. The activity looks
 * every view up itself and passes the root LinearLayout third.
 */
public final class ActivityGestureDialogBinding {
    public final RelativeLayout tryRl;
    public final TextView cancelTv;
    public final LinearLayout root;
    public final ImageView closeIv;

    public ActivityGestureDialogBinding(RelativeLayout tryRl, TextView cancelTv, LinearLayout root, ImageView closeIv) {
        this.tryRl = tryRl;
        this.cancelTv = cancelTv;
        this.root = root;
        this.closeIv = closeIv;
    }

    public LinearLayout getRoot() {
        return this.root;
    }
}
