/*
 * Runs as a foreground service with a fixed notification. onCreate builds a notification whose tap
 * starts this same service again, registers the notification's channel and calls startForeground.
 * onBind returns null, so clients can start this service but cannot bind to it.
 */
package com.motorola.mobiledesktop.dbg;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.IBinder;

import androidx.core.graphics.drawable.IconCompat;

import com.motorola.mobiledesktop.R;

import androidx.core.app.NotificationCompat;

public class ProjectionService extends Service {
    @Override
    public final IBinder onBind(Intent intent) {
        // Returning null gives any bindService caller no binder to talk to.
        return null;
    }

    @Override
    public final void onCreate() {
        super.onCreate();

        Intent intent = new Intent(this, ProjectionService.class);
        // FLAG_IMMUTABLE satisfies the mutability flag that newer platform levels (API 31+)
        // demand; FLAG_UPDATE_CURRENT refreshes the extras of a matching pending intent that
        // already exists.
        PendingIntent pendingIntent = PendingIntent.getService(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);


        NotificationCompat.Builder pnb = new NotificationCompat.Builder(
                this, "com.motorola.mobiledesktop.dbg.MediaService");
        Bitmap largeIcon = BitmapFactory.decodeResource(getResources(),
                R.drawable.ic_launcher_foreground);
        pnb.setLargeIcon(largeIcon);
        pnb.setSmallIcon(R.drawable.ic_launcher_foreground);
        pnb.setContentTitle("Mirror Activity");
        pnb.setContentText("Test only");
        pnb.setContentIntent(pendingIntent);

        Notification nt = pnb.build();


        CharSequence name = "com.motorola.mobiledesktop.dbg.channel_name";
        NotificationChannel channel = new NotificationChannel("com.motorola.mobiledesktop.dbg.MediaService", name, NotificationManager.IMPORTANCE_DEFAULT);
        String content = "com.motorola.mobiledesktop.dbg.channel_desc";
        channel.setDescription(content);
        // Register the channel with the system; you can't change the importance
        // or other notification behaviors after this.
        NotificationManager notificationManager = getSystemService(NotificationManager.class);
        // Creating a channel that already exists does not fail, so the service can go through
        // onCreate again.
        notificationManager.createNotificationChannel(channel);

        // The id is 1 because startForeground rejects id 0; the channel was created above so this
        // notification can be posted.
        startForeground(1, nt);
    }
}
