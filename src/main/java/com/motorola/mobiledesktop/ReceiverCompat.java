package com.motorola.mobiledesktop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;

import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;

/**
 * ContextCompat with the receiver registration of later androidx.core releases, which the served
 * core does not have yet: getDrawable, getColor, checkSelfPermission and the rest are ContextCompat's
 * own. Flags are those of Context: 1 visible to instant apps, 2 exported, 4 not exported.
 */
public final class ReceiverCompat extends ContextCompat {

    private ReceiverCompat() {
    }

    public static Intent registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter, int flags) {
        return registerReceiver(context, receiver, filter, null, null, flags);
    }

    /**
     * Exactly one of exported (2) and not exported (4) must be given; visible to instant apps (1)
     * implies exported. Before API 33 a not-exported receiver without a permission is guarded by
     * the app's own dynamic-receiver permission.
     */
    public static Intent registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter, String permission, Handler handler, int flags) {
        if ((flags & 1) != 0 && (flags & 4) != 0) {
            throw new IllegalArgumentException("Cannot specify both RECEIVER_VISIBLE_TO_INSTANT_APPS and RECEIVER_NOT_EXPORTED");
        }
        if ((flags & 1) != 0) {
            flags |= 2;
        }
        if ((flags & 2) == 0 && (flags & 4) == 0) {
            throw new IllegalArgumentException("One of either RECEIVER_EXPORTED or RECEIVER_NOT_EXPORTED is required");
        }
        if ((flags & 2) != 0 && (flags & 4) != 0) {
            throw new IllegalArgumentException("Cannot specify both RECEIVER_EXPORTED and RECEIVER_NOT_EXPORTED");
        }
        if (Build.VERSION.SDK_INT >= 33) {
            return ReceiverRegistry.registerReceiver(context, receiver, filter, permission, handler, flags);
        }
        if (Build.VERSION.SDK_INT >= 26) {
            return ContextCompatHelper.registerReceiverCompat(context, receiver, filter, permission, handler, flags);
        }
        if ((flags & 4) != 0 && permission == null) {
            return context.registerReceiver(receiver, filter, obtainAndCheckReceiverPermission(context), handler);
        }
        return context.registerReceiver(receiver, filter, permission, handler);
    }

    /** The app's "<package>.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION"; the app must hold it. */
    public static String obtainAndCheckReceiverPermission(Context context) {
        String permission = context.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION";
        if (PermissionChecker.checkSelfPermission(context, permission) != PermissionChecker.PERMISSION_GRANTED) {
            throw new RuntimeException("Permission " + permission + " is required by your application to receive broadcasts, please add it to your manifest");
        }
        return permission;
    }
}
