package com.motorola.mobiledesktop;

import android.content.Intent;
import android.view.View;

import com.motorola.readyfor.settings.NotificationsActivity;
import com.motorola.readyfor.settings.SelectAppActivity;

/**
 * The two rows of the notifications settings screen. Kind 0 (select_app_rl) opens the app picker
 * whose choice InstantSharingManager.saveNotificationList keeps; kind 1 (all_rl) turns notification
 * sharing on or off, as the device settings switch does: without listener access and with sharing
 * off, the system access screen is opened instead. The screen's switch follows through its
 * sync listener (onEnabled), not here.
 */
public final class NotificationsClickListener implements View.OnClickListener {
    public final NotificationsActivity activity;
    public final int kind;

    public NotificationsClickListener(NotificationsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        NotificationsActivity notificationsActivity = this.activity;
        switch (this.kind) {
            case 0:
                notificationsActivity.startActivity(new Intent(notificationsActivity, SelectAppActivity.class));
                return;
            default:
                InstantSharingManager manager = notificationsActivity.deviceManager;
                if (!Utils.isScNotificationListenerAccessGranted(notificationsActivity) && !manager.ntfEnabled) {
                    Utils.requestNotificationListenerAccess(notificationsActivity);
                    return;
                }
                manager.notifyStateChanged(1, !manager.ntfEnabled, true);
                return;
        }
    }
}
