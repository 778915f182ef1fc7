/*
 * Registers a broadcast receiver, using the flag-taking registerReceiver overload when zan.zaa()
 * is true and the plain one otherwise, and returns the sticky Intent or null from the platform.
 */
package com.google.android.gms.internal.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.google.errorprone.annotations.ResultIgnorabilityUnspecified;
import androidx.core.content.ContextCompat;

public final class zao extends ContextCompat {
    @ResultIgnorabilityUnspecified
    @Deprecated
    public static Intent zaa(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        if (zan.zaa()) {
            // zan.zaa() is evaluated again here, giving flag value 2 if it is still true and 0 if
            // not.
            return context.registerReceiver(receiver, filter, true == zan.zaa() ? 2 : 0);
        }
        return context.registerReceiver(receiver, filter);
    }
}
