package com.motorola.mobiledesktop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered by RemoteControllerService for USER_BACKGROUND: when the phone's user is switched
 * away, the RDP server stops, since its desktop belongs to that user.
 */
public final class UserBackgroundMonitor {
    public final Context context;
    public boolean registered = false;

    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            MotoDesktopLog.debug("UserBackgroundMonitor", "onReceive:" + intent.getAction());
            if ("android.intent.action.USER_BACKGROUND".equals(intent.getAction())) {
                RemoteControllerService.sendStopServerBroadcast(context);
            }
        }
    };

    public UserBackgroundMonitor(Context context) {
        this.context = context;
    }
}
