package com.motorola.mobiledesktop;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.motorola.mobiledesktop.mdns.NsdReadyForDevice;

/**
 * Entry of UsbDiscoveryManager.usbListeners. type selects the owner: 0 = the USB channel
 * (RemoteFileSender, tagged "R4UsbChannel"; its text messages and failures are handled by the
 * callers in UsbWsGattListener and UsbDiscoveryManager), 1 = UsbConnectingModel waiting for a
 * device found over the USB WebSocket. The callbacks are those of
 * mdns.UsbDiscoveryManager.MotWsGattListener (onOpen = onConnected, onMessage, onFailure).
 */
public final class UsbEventListener {
    public final Object owner;
    public final int type;

    public UsbEventListener(Object owner, int type) {
        this.owner = owner;
        this.type = type;
    }

    /**
     * Called while the listener list is locked and iterated, so type 1 hands the device to the
     * model on the main thread as message 5 of its Handler.Callback (UsbConnectingModel removes
     * this listener there).
     */
    public final void onConnected(NsdReadyForDevice device) {
        switch (this.type) {
            case 1:
                MotoDesktopLog.debug("USBConnectingModel", "onFound:" + device);
                Handler handler = new Handler(Looper.getMainLooper(), (Handler.Callback) this.owner);
                Message.obtain(handler, 5, device).sendToTarget();
                return;
            default:
                return;
        }
    }
}
