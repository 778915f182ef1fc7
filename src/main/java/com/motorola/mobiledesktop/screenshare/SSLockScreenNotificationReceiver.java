/*
 * Handles the "com.motorola.screenshare.ACTION_SS_NOTIFICATION" broadcast by cancelling the
 * notification whose id arrives in the "notificationId" extra, then having the
 * ScreenShareServiceHelper instance post a screen-share notification. Other actions are only
 * logged, and a null intent is ignored.
 */
package com.motorola.mobiledesktop.screenshare;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.motorola.mobiledesktop.ScreenShareServiceHelper;

// class to receive notification from notification icon on lock screen and send out screen share notification
public class SSLockScreenNotificationReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {

        if (intent == null) {
            return;
        }

        String action = intent.getAction();
        // -1 when the extra is missing; only ids above 0 are cancelled below, so a missing or zero
        // id skips the cancel but still sends the notification.
        int notificationId = intent.getIntExtra("notificationId", -1);
        Log.d("SSLockScreenNotificationReceiver", "received action:" + action + ",notificationId :" + notificationId);
        if ("com.motorola.screenshare.ACTION_SS_NOTIFICATION".equals(action)) {
            Log.d("SSLockScreenNotificationReceiver", "received SS_ACTION,call sendScreenShareNotification...");

            NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationId > 0) {
                Log.d("SSLockScreenNotificationReceiver", "after clicking notification on lockscreen, remove it");
                notificationManager.cancel(notificationId);
            }
            // The null check below means no notification is sent when no helper instance is
            // available.
            ScreenShareServiceHelper extendConnectService =
                    ScreenShareServiceHelper.sharedLimiter.getInstance(context);

            if (extendConnectService != null) {
                Log.d("SSLockScreenNotificationReceiver", "Send screen share notification for lock screen");
                extendConnectService.sendScreenShareNotification("");
            }
        }
    }
}
