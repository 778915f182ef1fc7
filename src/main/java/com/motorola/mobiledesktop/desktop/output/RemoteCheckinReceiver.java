/*
 * Forwards a check-in string from a broadcast to analytics: a non-empty extra_checkin extra is
 * logged and used as the event name, while a null intent or a missing or empty extra is ignored.
 */
package com.motorola.mobiledesktop.desktop.output;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.Analytics2;

public class RemoteCheckinReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent != null && !TextUtils.isEmpty(intent.getStringExtra("extra_checkin"))) {
            MotoDesktopLog.debug("RemoteCheckinReceiver", "output checkin:" + intent.getStringExtra("extra_checkin"));
            Analytics2.getInstance(context).logEvent(intent.getStringExtra("extra_checkin"));
        }
    }
}
