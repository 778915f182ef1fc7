package com.motorola.mobiledesktop;

import android.view.View;

import com.motorola.mobiledesktop.manager.TetheringConfirmActivity;
import com.motorola.mobiledesktop.service.HotspotServiceHelper;

/**
 * The two buttons of TetheringConfirmActivity's dialog. Kind 0 (positive) starts tethering for the
 * confirmed client, as HotspotServiceHelper does at once when no other session is in use; kind 1
 * (negative) refuses, as leaving the screen does. Either way the dialog closes, so onPause does not
 * report a refusal again, and the screen finishes.
 */
public final class TetheringConfirmClickListener implements View.OnClickListener {
    public final TetheringConfirmActivity activity;
    public final int kind;

    public TetheringConfirmClickListener(TetheringConfirmActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        TetheringConfirmActivity activity = this.activity;
        HotspotServiceHelper helper = HotspotServiceHelper.getInstance(activity.getApplicationContext());
        switch (this.kind) {
            case 0:
                MotoDesktopLog.debug("TetheringConfirmActivity", "confirmed tethering start");
                helper.triggerStart(activity.client, true);
                break;
            default:
                MotoDesktopLog.debug("TetheringConfirmActivity", "refused tethering start");
                helper.notifyFailure(activity.client, TetheringConfirmActivity.DEFAULT_VALUE, "cancel tethering start confirm");
                break;
        }
        activity.dialog.dismiss();
        activity.finish();
    }
}
