package com.motorola.mobiledesktop;

import android.content.Intent;
import android.view.View;

import com.motorola.readyfor.gestures.GestureDialogActivity;
import com.motorola.readyfor.gestures.SwipeToStreamActivity;

/**
 * GestureDialogActivity's buttons (the one-time prompt shown for a badged app-stream tile): 0
 * close and 2 cancel dismiss the prompt, 1 "try" opens the swipe-to-stream gesture screen.
 */
public final class GestureDialogClickListener implements View.OnClickListener {
    public final int action;
    public final GestureDialogActivity activity;

    public GestureDialogClickListener(GestureDialogActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        GestureDialogActivity activity = this.activity;
        if (this.action == 1) {
            activity.startActivity(new Intent(activity, SwipeToStreamActivity.class));
        }
        activity.finish();
    }
}
