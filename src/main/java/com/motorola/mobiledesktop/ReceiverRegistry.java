/*
 * Forwards to Context.registerReceiver with permission, handler and flags, returning its result,
 * which is the first matching sticky Intent or null.
 */
package com.motorola.mobiledesktop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

public abstract class ReceiverRegistry {
    public static Intent registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter, String permission, Handler handler, int flags) {
        return context.registerReceiver(receiver, filter, permission, handler, flags);
    }
}
