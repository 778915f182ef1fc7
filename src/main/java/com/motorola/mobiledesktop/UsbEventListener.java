package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.mdns.NsdReadyForDevice;

/**
 * Entry of UsbDiscoveryManager.usbListeners. type selects the owner: 0 = the USB channel
 * (RemoteFileSender, tagged "R4UsbChannel"; its text messages and failures are handled by the
 * callers in UsbWsGattListener and UsbDiscoveryManager), 1 = UsbConnectingModel waiting for a
 * device found over the USB WebSocket.
 */
public final class UsbEventListener {
    public final Object owner;
    public final int type;

    public UsbEventListener(Object owner, int type) {
        this.owner = owner;
        this.type = type;
    }

    /**
     * Called while the listener list is locked and iterated, so the work is posted to the
     * model's main-thread handler (connect() removes this listener from the list).
     */
    public final void onConnected(final NsdReadyForDevice device) {
        switch (this.type) {
            case 1:
                final UsbConnectingModel model = (UsbConnectingModel) this.owner;
                MotoDesktopLog.debug("USBConnectingModel", "onFound:" + device);
                model.timeoutHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The same steps as a device already known in checkFxUsedWifiGo.
                        model.nsdDiscovery.removeListener(UsbEventListener.this);
                        model.timeoutHandler.removeMessages(1);
                        model.updateDeviceName(device.getDeviceName());
                        model.connectNsdDevice(device);
                    }
                });
                return;
            default:
                return;
        }
    }
}
