/*
 * Reacts to the death of a remote binder: binderDied logs the dead binder under the
 * "BleDeviceDiscovery" tag and then has the scan controller remove the client registered for that
 * same binder object.
 */
package com.motorola.mobiledesktop;

import android.os.IBinder;

public final class BinderDeathHandler implements IBinder.DeathRecipient {
    public final IBinder binder;
    public final BleScanController controller;

    public BinderDeathHandler(BleScanController bleScanController, IBinder iBinder) {
        this.controller = bleScanController;
        this.binder = iBinder;
    }

    @Override // android.os.IBinder.DeathRecipient
    public final void binderDied() {
        IBinder iBinder = this.binder;
        BleLogKt.log("BleDeviceDiscovery", "binderDied: " + iBinder);
        this.controller.removeClient(iBinder);
    }
}
