package com.motorola.mobiledesktop;

import android.content.Intent;
import android.view.View;

import com.motorola.readyfor.gestures.ActionsAndGesturesActivity;

/**
 * ActionsAndGesturesActivity's rows that open another app's settings page: 0 tap-tap quick
 * launch (com.motorola.actions), 1 sidebar (com.motorola.freeform). The row shows only when the
 * intent resolves; a failed start is logged.
 */
public final class ActionsAndGesturesIntentListener implements View.OnClickListener {
    public final int row;
    public final ActionsAndGesturesActivity activity;
    public final Intent intent;

    public ActionsAndGesturesIntentListener(ActionsAndGesturesActivity activity, Intent intent, int row) {
        this.row = row;
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public final void onClick(View view) {
        try {
            this.activity.startActivity(this.intent);
        } catch (Exception e) {
            MotoDesktopLog.warnWithThrowable("ActionsAndGesturesActivity", "open settings row " + this.row + " failed", e);
        }
    }
}
