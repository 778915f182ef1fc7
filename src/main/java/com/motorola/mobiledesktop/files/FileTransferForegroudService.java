/*
 * Runs as a foreground service for file transfer. Every start command builds a low-importance
 * notification and promotes the service to the foreground with it. Binding is refused, so the
 * service can only be used through start requests. Tapping the notification opens
 * FileReceiveProgressActivity.
 */
package com.motorola.mobiledesktop.files;

import com.motorola.mobiledesktop.MotoDesktopLog;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.files.pc2phone.FileReceiveProgressActivity;

import java.security.SecureRandom;

public class FileTransferForegroudService extends Service
{
    private static final String FILE_TRANSFER_CHANNEL_ID = "ReadyFor_file_transfer";
    private static final String LOG_TAG = "FileTransferForegroudService";

    /**
     * Picked once when the class loads, so every start in the same process reuses this
     * notification id and replaces the same notification.
     */
    public static final int serviceId = new SecureRandom().nextInt();

    @Override
    public final IBinder onBind(Intent intent) {
        MotoDesktopLog.log(LOG_TAG, "onBind()");
        // Binding is not supported, so callers must start the service instead.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        MotoDesktopLog.log(LOG_TAG, "onCreate()");
    }

    @Override
    public final void onDestroy() {
        MotoDesktopLog.log(LOG_TAG, "onDestroy()");
        super.onDestroy();
    }

    @Override
    @Deprecated
    public final void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        MotoDesktopLog.log(LOG_TAG, "onStart()");
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        MotoDesktopLog.log(LOG_TAG, "onStartCommand()");
        Notification n = createNotification();
        // Called on every start command, with a freshly built notification under the same id.
        startForeground(serviceId, n);
        MotoDesktopLog.log(LOG_TAG, "serviceid :" + serviceId);
        // Keeps the base Service's return value for restart behaviour.
        return super.onStartCommand(intent, flags, startId);
    }

    private Notification createNotification() {
        MotoDesktopLog.log(LOG_TAG, "createNotification()");
        CharSequence channelName = getString(R.string.app_name);

        // Creating a channel that already exists updates only its name and description, so
        // repeated starts can call this without harm.
        NotificationChannel channel = new NotificationChannel(FILE_TRANSFER_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_LOW);
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        nm.createNotificationChannel(channel);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, FILE_TRANSFER_CHANNEL_ID);

        builder.setContentTitle(getString(R.string.app_name));
        builder.setContentText(getString(R.string.file_exchange_file_drop_isrunning));
        builder.setSmallIcon(R.drawable.ic_ready_for_icon_single_color);

        Intent i = new Intent(this, FileReceiveProgressActivity.class);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses a single PendingIntent across starts.
        // FLAG_IMMUTABLE stops the receiver from changing the intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, i, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);

        Notification notification = builder.build();

        return notification;
    }
}
