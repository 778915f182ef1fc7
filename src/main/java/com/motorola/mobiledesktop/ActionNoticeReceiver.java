/*
 * Closes an ActionNoticeCommonDialogActivity when a broadcast reports that its notice was handled
 * elsewhere. The power-saving action closes the dialog only when its type is 6. The
 * remote-confirm-connection action closes it whatever its type.
 */
package com.motorola.mobiledesktop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.motorola.readyfor.common.dialog.ActionNoticeCommonDialogActivity;

public final class ActionNoticeReceiver extends BroadcastReceiver {
    public final ActionNoticeCommonDialogActivity activity;
    /**
     * Dialog kind. Only kind 6 reacts to the power-saving action.
     */
    public final int type;

    public ActionNoticeReceiver(ActionNoticeCommonDialogActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        boolean handledPowerSaving = LogHelper.logAndEquals("received action:", action, "ActionNoticeCommonDialogActivity", "com.motorola.smartconnect.ACTION_HANDLED_POWER_SAVING_SETTINGS", action);
        if (handledPowerSaving && this.type == 6) {
            this.activity.finish();
        } else if ("com.motorola.smartconnect.ACTION_HANDLED_REMOTE_CONFIRM_CONNECTION".equals(action)) {
            this.activity.finish();
        }
    }
}
