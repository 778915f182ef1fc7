/*
 * Broadcast receiver that, when the device owner changes, turns the feature flags off if the core
 * manager reports device-owner mode and on otherwise; null intents and other actions are ignored.
 */
package com.motorola.mobiledesktop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class DeviceOwnerChangedReceiver extends BroadcastReceiver {
    private static final String TAG = "DeviceOwnerChangedReceiver";

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent != null && android.app.admin.DevicePolicyManager.ACTION_DEVICE_OWNER_CHANGED.equals(intent.getAction())) {
            MotoDesktopLog.debug(TAG, "receive ACTION_DEVICE_OWNER_CHANGED");
            FeatureFlags.setEnabled(!MotoDesktopCoreManager.getInstance(context).isDeviceOwnerMode());
        }
    }
}
