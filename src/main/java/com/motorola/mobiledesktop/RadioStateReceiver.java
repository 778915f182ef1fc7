/*
 * A broadcast receiver whose kind picks the radio change it handles: 0 for Bluetooth adapter
 * state, 1 for Wi-Fi state, and any other value for whether the location provider is enabled. Each
 * branch logs the reported value. For the changes it accepts, it asks the shared helper to
 * re-check its status through refreshIfChanged.
 */
package com.motorola.mobiledesktop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class RadioStateReceiver extends BroadcastReceiver {

    public final int kind;
    public final PermissionAndSwitchStatusHelper helper;

    public RadioStateReceiver(PermissionAndSwitchStatusHelper permissionAndSwitchStatusHelper, int i) {
        super();
        this.kind = i;
        this.helper = permissionAndSwitchStatusHelper;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (this.kind) {
            case 0:
                int intExtra = intent.getIntExtra("android.bluetooth.adapter.extra.STATE", 0);
                LogUtil.logState(intExtra, "Bluetooth BroadcastReceiver state:", "PermissionAndSwitchStatusHelper");
                // 10 and 12 are BluetoothAdapter's STATE_OFF and STATE_ON, so the turning-on and
                // turning-off broadcasts in between are ignored.
                if (intExtra == 10 || intExtra == 12) {
                    this.helper.refreshIfChanged();
                }
                return;
            case 1:
                // A missing extra defaults to 4, which no check below accepts, so such a broadcast
                // is only logged.
                int wifiState = intent.getIntExtra("wifi_state", 4);
                LogUtil.logStateChange(wifiState, "Wifi BroadcastReceiver state:", "PermissionAndSwitchStatusHelper");
                // 1 and 3 are the Wi-Fi disabled and enabled values; 11 and 13 also trigger a
                // refresh.
                if (wifiState == 1 || wifiState == 3 || wifiState == 11 || wifiState == 13) {
                    this.helper.refreshIfChanged();
                    return;
                }
                return;
            default:
                boolean booleanExtra = intent.getBooleanExtra("android.location.extra.PROVIDER_ENABLED", false);
                MiscUtils.logConcatBool("location enabled:", "PermissionAndSwitchStatusHelper", booleanExtra);
                // This refreshes whether location was turned on or off.
                this.helper.refreshIfChanged();
                return;
        }
    }
}
