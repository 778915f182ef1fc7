package com.motorola.mobiledesktop;

import android.content.Intent;
import android.view.View;

import com.motorola.readyfor.gestures.ActionsAndGesturesActivity;
import com.motorola.readyfor.gestures.SwipeToStreamActivity;
import com.motorola.readyfor.gestures.TTTSettingsActivity;
import com.motorola.readyfor.gestures.actions.SmartActionsActivity;

/**
 * ActionsAndGesturesActivity's own rows: 0 swipe to stream, 1 turn to transfer, 2 smart actions.
 */
public final class ActionsAndGesturesClickListener implements View.OnClickListener {
    public final int row;
    public final ActionsAndGesturesActivity activity;

    public ActionsAndGesturesClickListener(ActionsAndGesturesActivity activity, int row) {
        this.row = row;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ActionsAndGesturesActivity activity = this.activity;
        Class target;
        switch (this.row) {
            case 0:
                target = SwipeToStreamActivity.class;
                break;
            case 1:
                target = TTTSettingsActivity.class;
                break;
            default:
                target = SmartActionsActivity.class;
                break;
        }
        activity.startActivity(new Intent(activity, target));
    }
}
