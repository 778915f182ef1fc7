/*
 * Routes foreground-service starts and broadcast receiver registration through the given Context,
 * picking the registration form from the flags.
 */
package com.motorola.mobiledesktop;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

public abstract class ContextCompatHelper {

    public static ComponentName startForegroundServiceCompat(Context context, Intent intent) {
        return context.startForegroundService(intent);
    }

    public static Intent registerReceiverCompat(Context context, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter, String permission, Handler handler, int flags) {
        // With bit 4 clear or an explicit permission, register under that permission and keep only
        // bit 1 of flags; with bit 4 set and no permission, register under the permission
        // ReceiverCompat.obtainAndCheckReceiverPermission returns, passing no flags.
        if ((flags & 4) == 0 || permission != null) {
            return context.registerReceiver(broadcastReceiver, intentFilter, permission, handler, flags & 1);
        }
        return context.registerReceiver(broadcastReceiver, intentFilter, ReceiverCompat.obtainAndCheckReceiverPermission(context), handler);
    }
}
