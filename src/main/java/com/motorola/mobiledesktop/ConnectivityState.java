package com.motorola.mobiledesktop;

import android.view.View;
import android.view.WindowInsetsController;

/**
 * Merged class left by R8; the constructor decides the role. (payload, kind): kind 16 listens for
 * paired-device changes for CachedBleDeviceManager, kind 17 holds the R4AccDelegate that
 * DeviceSettings hands accessory data to, kind 9 and kind 1 are the owners an adapter is given,
 * and the audio stream's event listener holds its StreamSession. (int, boolean) is the
 * process-wide instance FileShareManager keeps in sharedInstance. (View) and
 * (WindowInsetsController) hold the view or controller the system-bar helper works through.
 */
public final class ConnectivityState implements PairedDeviceListener2 {
    public static volatile ConnectivityState sharedInstance;
    public final Object payload;
    public final int kind;
    public final boolean flag;

    public ConnectivityState(Object payload, int kind) {
        this.payload = payload;
        this.kind = kind;
        this.flag = false;
    }

    public ConnectivityState(int kind, boolean flag) {
        this.payload = null;
        this.kind = kind;
        this.flag = flag;
    }

    public ConnectivityState(View view) {
        this.payload = view;
        this.kind = -1;
        this.flag = false;
    }

    public ConnectivityState(WindowInsetsController windowInsetsController) {
        this.payload = windowInsetsController;
        this.kind = -1;
        this.flag = false;
    }

    /**
     * Kind 16: the plugin message controller (CachedBleDeviceManager's application role) tells its
     * plugins the channels of the paired devices again, as on a link change (PluginServiceHandler);
     * clearAll belongs to the BLE scan cache role, whose slots are lists (ClassCastException here).
     */
    @Override
    public final void onPairedDeviceAdded(String deviceId) {
        if (this.kind == 16) {
            ((CachedBleDeviceManager) this.payload).notifyChannels();
        }
    }

    @Override
    public final void onPairedDeviceRemoved(String deviceId) {
        if (this.kind == 16) {
            ((CachedBleDeviceManager) this.payload).notifyChannels();
        }
    }
}
