package com.motorola.mobiledesktop.notification;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.motorola.mobiledesktop.NotificationBuilder;
import com.motorola.mobiledesktop.NotificationChannelHelper;
import com.motorola.mobiledesktop.R;

/**
 * The phone notification of the desktop's clipboard: kind 1 says files were copied on the PC
 * (tapping it opens the clipboard panel, as the task bar icon does). One such notice is up at a
 * time; dismiss takes it down.
 */
public final class DesktopNotificationManager {
    private static final int NOTIFICATION_ID = 1201;
    private static DesktopNotificationManager instance;
    public final Context context;
    public final NotificationManager notificationManager;

    private DesktopNotificationManager(Context context) {
        this.context = context;
        this.notificationManager = context.getSystemService(NotificationManager.class);
    }

    public static synchronized DesktopNotificationManager getInstance(Context context) {
        if (instance == null) {
            instance = new DesktopNotificationManager(context.getApplicationContext());
        }
        return instance;
    }

    /** The RDP session's notices (RemoteControllerService): the channel they are posted on. */
    public void init() {
        NotificationChannelHelper.createOngoingActivityChannel(this.context);
    }

    /** The session ended: its connection notice goes. */
    public void cancelConnectionNotification() {
        this.notificationManager.cancel(11000);
    }

    /** The session ended: notices waiting on it (the copied-files notice) go too. */
    public void cancelPendingNotifications() {
        dismiss();
    }

    public void show(int kind) {
        if (kind != 1) {
            return;
        }
        NotificationChannelHelper.createOngoingActivityChannel(this.context);
        NotificationBuilder builder = new NotificationBuilder(this.context, "OngoingActivity");
        builder.notification.icon = R.drawable.ic_sc1_black;
        builder.contentTitle = NotificationBuilder.limitLength(this.context.getString(R.string.notification_copy_files_from_pc));
        Intent intent = new Intent("com.motorola.mobiledesktop.TASK_BAR_CLICKED");
        intent.setPackage(this.context.getPackageName());
        // 201326592 is FLAG_UPDATE_CURRENT | FLAG_IMMUTABLE.
        builder.contentIntent = PendingIntent.getBroadcast(this.context, NOTIFICATION_ID, intent, 201326592);
        builder.setFlag(16, true);
        this.notificationManager.notify(NOTIFICATION_ID, builder.build2());
    }

    public void dismiss() {
        this.notificationManager.cancel(NOTIFICATION_ID);
    }
}
