package com.motorola.mobiledesktop.notification;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.motorola.mobiledesktop.NotificationBuilder;
import com.motorola.mobiledesktop.NotificationChannelHelper;
import com.motorola.mobiledesktop.R;

/**
 * The phone notification of the desktop's clipboard: kind 1 says files were copied on the PC
 * (tapping it opens the clipboard panel, as the task bar icon does). One such notice is up at a
 * time; dismiss takes it down. It also shows the save service's progress notice of a pull of the
 * PC's clipboard files (one per request, id requestId + 103, its cancel button sending
 * action_save_cancel back to the service).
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

    public void updateSaveProgress(int requestId, String fileName, long doneNum, long totalNum, int progress) {
        int notificationId = requestId + 103;
        PendingIntent cancelIntent = PendingIntent.getBroadcast(this.context, notificationId,
                new Intent("com.motorola.mobiledesktop.action_save_cancel").setPackage(this.context.getPackageName())
                        .putExtra("save_notification_id", notificationId),
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        RemoteViews views = new RemoteViews(this.context.getPackageName(), R.layout.view_save_progress);
        views.setViewVisibility(R.id.detail, View.VISIBLE);
        views.setTextViewText(R.id.detail, doneNum + "/" + totalNum);
        // Before the first file's name is known only the counts show.
        views.setViewVisibility(R.id.file_name, fileName != null ? View.VISIBLE : View.GONE);
        views.setTextViewText(R.id.file_name, fileName);
        views.setProgressBar(R.id.progress_bar, 100, progress, false);
        views.setOnClickPendingIntent(R.id.cancel, cancelIntent);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this.context, "ReadyFor");
        builder.setSmallIcon(R.drawable.ic_ready_for_icon_single_color);
        builder.setContentTitle(this.context.getString(R.string.pb_title_copy));
        builder.setCustomContentView(views);
        builder.setOngoing(true);
        builder.setOnlyAlertOnce(true);
        this.notificationManager.notify(notificationId, builder.build());
    }

    public void cancelSaveNotification(int requestId) {
        this.notificationManager.cancel(requestId + 103);
    }
}
