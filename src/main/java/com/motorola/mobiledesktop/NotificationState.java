package com.motorola.mobiledesktop;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.service.notification.StatusBarNotification;
import android.widget.RemoteViews;

import androidx.core.app.NotificationManagerCompat;

import com.motorola.readyfor.ai.view.NotificationUtils;

/**
 * The shared state of the share hub download notifications (the app's copy of the vault's
 * NotificationUtils object): channel "share_hub_channel_id", the group summary 1000, progress
 * 1001, success 1002, failed 1003 and mixed 1004, all grouped under "com.lenovo.hec.SHARE_HUB".
 * The buttons of the notifications go to NotificationUtils.NotificationReceiver.
 */
public final class NotificationState {
    public static NotificationManager notificationManager;
    public static Notification summaryNotification;
    /** The downloads the cancel action stops (BleScanCallback kind 9 holding the DownloadTaskManager). */
    public static BleScanCallback callback;
    /** Progress posts since the last init; every 100th post re-runs init. */
    public static int progress;
    public static RemoteViews successView;
    public static RemoteViews successExpandedView;
    public static RemoteViews mixView;
    public static RemoteViews mixExpandedView;
    /** The action and notification id of the last tap the receiver handled. */
    public static String actionKey = "";
    public static int canceledId;

    public static void init(Context context) {
        LogUtil.v("NotificationUtils", "init notification");
        progress = 0;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel has to exist before the summary is built against it.
        notificationManager.createNotificationChannel(new NotificationChannel("share_hub_channel_id",
                context.getString(R.string.ntf_channel_share_hub_updates), NotificationManager.IMPORTANCE_HIGH));
        NotificationBuilder builder = new NotificationBuilder(context, "share_hub_channel_id");
        builder.notification.icon = R.drawable.download_notification_icon;
        builder.setContentTitle(context.getString(R.string.file_station));
        builder.setAutoCancel(true);
        builder.setFlag(Notification.FLAG_ONLY_ALERT_ONCE, true);
        builder.groupSummary = true;
        builder.groupKey = "com.lenovo.hec.SHARE_HUB";
        summaryNotification = builder.build2();
    }

    /**
     * Cancels every notification, the summary included, once none of progress, success, failed,
     * mixed or sync (1001-1005) is still shown.
     */
    public static void reset() {
        NotificationManager manager = notificationManager;
        if (manager == null) {
            return;
        }
        for (StatusBarNotification active : manager.getActiveNotifications()) {
            int id = active.getId();
            if (id >= 1001 && id <= 1005) {
                return;
            }
        }
        LogUtil.v("NotificationUtils", "checkActiveNotification cancelAll()");
        manager.cancelAll();
    }

    /**
     * Posts (or replaces) the ongoing progress notification 1001: percent of the whole batch,
     * "current / total" files, with view-files and cancel buttons.
     */
    public static void showProgressNotification(Context context, int percent, int current, int total) {
        LogUtil.v("NotificationUtils", "showDownloadProgressNotification. progress: " + percent
                + ", downloadingCount: " + current + ", totalCount: " + total);
        if (notificationManager == null || summaryNotification == null) {
            LogUtil.v("NotificationUtils", "NotificationUtils not initialized");
            return;
        }
        RemoteViews small = new RemoteViews(context.getPackageName(), R.layout.vault_download_progress_small_notification);
        small.setTextViewText(R.id.progress_small_notification_tv_content,
                context.getResources().getQuantityString(R.plurals.download_progress_notification_text, total, total));
        small.setTextViewText(R.id.progress_small_notification_tx_progress, current + " / " + total);
        RemoteViews big = new RemoteViews(context.getPackageName(), R.layout.vault_download_progress_big_notification);
        big.setTextViewText(R.id.progress_big_notification_tv_content,
                context.getResources().getQuantityString(R.plurals.download_progress_notification_text_30, total, total, percent));
        Intent viewFiles = new Intent(context, NotificationUtils.NotificationReceiver.class);
        viewFiles.putExtra("intent_action", "view_files");
        viewFiles.putExtra("intent_extra_key_notification_id", 1001);
        // Request codes 0 (view files) and 1 (cancel) keep these apart from the result
        // notifications' 2 and 3.
        big.setOnClickPendingIntent(R.id.progress_big_notification_bt_view_files,
                PendingIntent.getBroadcast(context, 0, viewFiles, PendingIntent.FLAG_IMMUTABLE));
        Intent cancel = new Intent(context, NotificationUtils.NotificationReceiver.class);
        cancel.putExtra("intent_action", "cancel_download");
        big.setOnClickPendingIntent(R.id.progress_big_notification_bt_cancel,
                PendingIntent.getBroadcast(context, 1, cancel, PendingIntent.FLAG_IMMUTABLE));
        big.setProgressBar(R.id.progress_big_notification_progress, 100, percent, false);
        NotificationBuilder builder = new NotificationBuilder(context, "share_hub_channel_id");
        builder.notification.icon = R.drawable.download_notification_icon;
        builder.setContentTitle(context.getString(R.string.file_station));
        builder.contentView = small;
        builder.bigContentView = big;
        builder.setFlag(Notification.FLAG_ONGOING_EVENT, true);
        builder.setStyle(new DecoratedCustomViewStyle());
        builder.setFlag(Notification.FLAG_ONLY_ALERT_ONCE, true);
        builder.groupKey = "com.lenovo.hec.SHARE_HUB";
        builder.setDefaults(Notification.DEFAULT_ALL);
        builder.setAutoCancel(true);
        builder.priority = Notification.PRIORITY_MAX;
        NotificationManagerCompat poster = NotificationManagerCompat.from(context);
        poster.notify(1000, summaryNotification);
        poster.notify(1001, builder.build2());
        progress++;
        if (progress % 100 == 0) {
            init(context);
        }
    }
}
