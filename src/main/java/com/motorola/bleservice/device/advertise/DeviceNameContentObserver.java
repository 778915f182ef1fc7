/*
 * Listens for the device-name-change broadcast and, on each one received, runs the callback stored
 * in listener; register must be called once before any callback can arrive.
 */
package com.motorola.bleservice.device.advertise;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.NonNull;

import com.motorola.mobiledesktop.BleLogKt;
import com.motorola.mobiledesktop.EcosystemDeviceHelper;
import com.motorola.mobiledesktop.VoidCallback;

import java.util.concurrent.atomic.AtomicBoolean;

public class DeviceNameContentObserver extends BroadcastReceiver {

    /**
     * Set on the first register call and never cleared here, so later calls only log.
     */
    public final AtomicBoolean registered = new AtomicBoolean(false);
    // Expected to be a VoidCallback, invoked when the device name changes
    public Object listener;

    public final void register(@NonNull Context context) {
        if (registered.get()) {
            BleLogKt.info("DeviceNameContentObserver", "already register");
            return;
        }
        registered.set(true);
        IntentFilter mFilter = new IntentFilter("com.motorola.mobiledesktop.action.DEVICE_NAME_CHANGE");
        EcosystemDeviceHelper.getInstance(context).registerReceiver(this, mFilter);
    }


    @Override
    public final void onReceive(Context context, Intent intent) {
        BleLogKt.info("DeviceNameContentObserver", "onReceive ACTION_DEVICE_NAME_CHANGE");
        // A null listener just drops the event; a value that is not a VoidCallback makes the cast
        // throw ClassCastException.
        if (listener != null) {
            ((VoidCallback) listener).invoke();
        }
    }
}
