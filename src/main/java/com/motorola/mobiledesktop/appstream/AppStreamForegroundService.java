/*
 * Runs a started-only service that puts itself in the foreground for the app-stream client in use.
 * Each start command fetches the in-use client from AppStreamHelper, asks
 * ConnectNotificationManager to build a notification for it, and passes that to startForeground.
 * With no client, or no notification, it only logs an error and stays in the background.
 */
package com.motorola.mobiledesktop.appstream;

import com.motorola.mobiledesktop.MotoDesktopLog;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.ConnectNotificationManager;
import com.motorola.mobiledesktop.service.AppStreamHelper;

public class AppStreamForegroundService extends Service {
    @Override
    public final void onCreate() {
        super.onCreate();
        MotoDesktopLog.debug("AppStreamForegroundService", "onCreate()");
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        MotoDesktopLog.debug("AppStreamForegroundService", "onDestroy()");
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        MotoDesktopLog.debug("AppStreamForegroundService", "onStartCommand()");
        ConnectNotificationManager instance = ConnectNotificationManager.getInstance(this);
        // A null client leaves the notification null, which takes the error branch below.
        RemoteClient remoteClient = AppStreamHelper.getInstance(instance.context).getInUseClientCopy();
        Notification notification;
        if (remoteClient != null) {
            notification = instance.buildClientNotification(remoteClient);
        } else {
            notification = null;
        }
        if (notification != null) {
            // Reusing the fixed ID 25000 on later start commands replaces the same notification
            // rather than adding another.
            startForeground(25000, notification);
        } else {
            MotoDesktopLog.error("AppStreamForegroundService", "onStartCommand() notification is null!");
        }
        // Leaves the restart mode to Service's default.
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public final IBinder onBind(Intent intent) {
        // Null refuses binding, so the service can only be started.
        return null;
    }
}
