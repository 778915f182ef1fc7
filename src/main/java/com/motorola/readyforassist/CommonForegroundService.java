/*
 * Promotes this started service to the foreground with an ongoing notification, unless either this
 * app or the `com.motorola.mobiledesktop.core` package is a system app. `onStartCommand` runs the
 * check, builds the notification through `createNotification` and passes it to `startForeground`
 * with id 402. Failures are only logged, and the base class's start mode is returned in every
 * case.
 */
package com.motorola.readyforassist;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.motorola.mobiledesktop.CommonUtils;
import com.motorola.mobiledesktop.AssistLog;
import com.motorola.mobiledesktop.NotificationChannelHelper;
import com.motorola.mobiledesktop.NotificationBuilder;
import com.motorola.mobiledesktop.R;

public class CommonForegroundService extends Service {
    @Override // android.app.Service
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so clients can only start this service.
        return null;
    }

    @Override // android.app.Service
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Foreground promotion is skipped when either this package or the core package reports as
        // a system app.
        if (!CommonUtils.isSystemApp(getApplicationContext(), getPackageName()) && !CommonUtils.isSystemApp(getApplicationContext(), "com.motorola.mobiledesktop.core")) {
            AssistLog.logInfo("CommonForegroundService", "addForegroundNotification:" + getClass().getName());
            if (createNotification() != null) {
                try {
                    startForeground(402, createNotification(), 16);
                } catch (Exception e) {
                    AssistLog.logVerbose("CommonForegroundService", "startForeground exception: " + e);
                }
            } else {
                AssistLog.logVerbose("CommonForegroundService", "notification is null");
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    public final Notification createNotification() {
        Context context = getApplicationContext();
        // The channel is created before the builder so that the `"OngoingActivity"` channel id the
        // builder uses exists when the notification is posted.
        NotificationChannelHelper.createOngoingActivityChannel(context);
        final NotificationBuilder builder = new NotificationBuilder(this, "OngoingActivity");
        // Title and summary both pass through `limitLength` before being set.
        builder.contentTitle = NotificationBuilder.limitLength(getResources().getString(R.string.rfa_service_name));
        builder.contentText = NotificationBuilder.limitLength(getResources().getString(R.string.rfa_service_summary));

        final int icon = R.drawable.ic_sc1_black;
        builder.notification.icon = icon;
        builder.setFlag(8, true);

        return builder.build2();
    }
}
