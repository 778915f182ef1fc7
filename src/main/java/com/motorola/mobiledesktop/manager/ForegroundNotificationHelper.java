package com.motorola.mobiledesktop.manager;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;

import com.motorola.mobiledesktop.NotificationBuilder;
import com.motorola.mobiledesktop.NotificationChannelHelper;
import com.motorola.mobiledesktop.R;

/**
 * The ongoing notification RemoteControllerService runs in the foreground with (id 11000) while
 * an RDP client is connected: kind 1 is the connected session. Its texts are read from the
 * resources again on refresh, after a language change.
 */
public final class ForegroundNotificationHelper {
    public static final int NOTIFICATION_ID = 11000;
    public static ForegroundNotificationHelper instance;
    public final Context context;
    public final NotificationInfo notificationInfo = new NotificationInfo();
    public int shownKind = 0;

    /** The texts of the notification. */
    public static final class NotificationInfo {
        public String title;
        public String content;
    }

    public ForegroundNotificationHelper(Context context) {
        this.context = context;
        loadTexts();
    }

    public static synchronized ForegroundNotificationHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ForegroundNotificationHelper(context.getApplicationContext());
        }
        return instance;
    }

    private void loadTexts() {
        notificationInfo.title = context.getString(R.string.rdp_connect_title);
        notificationInfo.content = context.getString(R.string.rdp_desc);
    }

    public Notification buildNotification(int kind, String content, PendingIntent contentIntent) {
        NotificationChannelHelper.createOngoingActivityChannel(context);
        NotificationBuilder builder = new NotificationBuilder(context, "OngoingActivity");
        builder.notification.icon = R.drawable.ic_sc1_black;
        builder.contentTitle = NotificationBuilder.limitLength(notificationInfo.title);
        builder.contentText = NotificationBuilder.limitLength(content);
        builder.contentIntent = contentIntent;
        // 2 is FLAG_ONGOING_EVENT.
        builder.setFlag(2, true);
        shownKind = kind;
        return builder.build2();
    }

    /** Reads the texts again and re-posts the notification when one is up. */
    public void refresh() {
        loadTexts();
        if (shownKind != 0) {
            context.getSystemService(NotificationManager.class)
                    .notify(NOTIFICATION_ID, buildNotification(shownKind, notificationInfo.content, null));
        }
    }
}
