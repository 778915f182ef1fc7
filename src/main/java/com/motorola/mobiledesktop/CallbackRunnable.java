package com.motorola.mobiledesktop;

import com.motorola.bleservice.MotoBleService;

/**
 * One GATT payload handed from a GATT client or server (BaseGattDevice.dispatchResult) to the
 * notification hub kept in the device's provider field (KeyHasher kind 8, built by MotoBleService):
 * the hub broadcasts it to the app's own receivers (RdpReceiver), and the MotoBleService it was built on
 * (its context) hands it to the notification callbacks registered for its type (MotoConnectivityManager, MotoDiscoveryManager). type is the transport the data
 * came in on (BleUtils.getCharacteristicType: 1 session, 2 transfer; reassembled long data is
 * dispatched as 1).
 */
public final class CallbackRunnable implements Runnable {
    public final BaseGattDevice device;
    public final int type;
    public final String address;
    public final byte[] data;

    public CallbackRunnable(BaseGattDevice device, int type, String address, byte[] data) {
        this.device = device;
        this.type = type;
        this.address = address;
        this.data = data;
    }

    @Override
    public final void run() {
        BleLogKt.debug("BaseGattDevice", "dispatch GATT data: address=" + BleUtils.formatMacAddress(this.address) + ", type=" + this.type);
        ((KeyHasher) this.device.provider).broadcastGattData(this.address, this.data);
        ((MotoBleService) ((KeyHasher) this.device.provider).first).notifyGattNotification(this.address, this.type, this.data);
    }
}
