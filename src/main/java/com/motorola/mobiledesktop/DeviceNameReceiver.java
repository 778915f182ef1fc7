/*
 * Broadcast receiver that posts its work to the manager's executeHandler and does nothing itself
 * inside onReceive beyond logging. Kind 0 logs a device-name change and posts a TaskDispatcher2.
 * Any other kind posts a TaskDispatcher that carries the received intent.
 */
package com.motorola.mobiledesktop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class DeviceNameReceiver extends BroadcastReceiver {
    public final int kind;
    public final ConnectivityManager2 manager;

    public DeviceNameReceiver(ConnectivityManager2 castSessionManager, int i) {
        this.kind = i;

        this.manager = castSessionManager;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (this.kind) {
            case 0:
                MotoDesktopLog.debug("R4ConnectivityManager", "onReceive ACTION_DEVICE_NAME_CHANGE");
                // This branch does not pass the intent on, so the posted task can use only this
                // receiver and its manager.
                this.manager.executeHandler.post(new TaskDispatcher2(this, 10));
                return;
            default:
                this.manager.executeHandler.post(new TaskDispatcher(this, intent, 1));
                return;
        }

    }
}
