package com.motorola.mobiledesktop;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.motorola.readyfor.gestures.GesturesEduActivity;

/**
 * Touch listener of GesturesEduActivity's try-it area (eduRl, kind 2): the press point is kept in
 * startPoint and the latest point in currentPoint; an upward swipe beyond the touch slop performs
 * the gesture once per press (isScaling) and runs the activity's scale animation.
 */
public final class GesturesEduTouchListener implements View.OnTouchListener {
    public final GesturesEduActivity activity;
    public final int kind;

    public GesturesEduTouchListener(GesturesEduActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        GesturesEduActivity activity = this.activity;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                activity.startPoint.set(event.getX(), event.getY());
                activity.currentPoint.set(event.getX(), event.getY());
                activity.isScaling = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                activity.currentPoint.set(event.getX(), event.getY());
                int slop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
                if (!activity.isScaling && activity.startPoint.y - activity.currentPoint.y > slop) {
                    activity.isScaling = true;
                    GesturesEduActivity.startScaleAnimation(activity);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                activity.isScaling = false;
                return true;
            default:
                return false;
        }
    }
}
