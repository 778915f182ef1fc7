/*
 * Client-side Binder proxy for IDeviceInfoListener: it packs an optional WifiP2pDevice into a
 * Parcel and sends it as synchronous transaction 1 to the remote binder. Any exception the remote
 * side wrote into the reply is thrown again by readException.
 */
package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.core.wifidirect.IDeviceInfoListener;

public final class DeviceInfoListenerProxy implements IDeviceInfoListener {

    /**
     * Must be set before any call; it is both the transaction target and what asBinder returns.
     */
    public android.os.IBinder binder;

    @Override
    public final android.os.IBinder asBinder() {
        return this.binder;
    }

    @Override
    public final void onDeviceInfoAvailable(android.net.wifi.p2p.WifiP2pDevice WifiP2pDevice) throws android.os.RemoteException {
        android.os.Parcel obtain = android.os.Parcel.obtain();
        android.os.Parcel obtain2 = android.os.Parcel.obtain();
        try {
            obtain.writeInterfaceToken("com.motorola.mobiledesktop.core.wifidirect.IDeviceInfoListener");
            if (WifiP2pDevice != null) {
                // A leading 1 or 0 tells the receiver whether a device follows, so null can be
                // sent.
                obtain.writeInt(1);
                WifiP2pDevice.writeToParcel(obtain, 0);
            } else {
                obtain.writeInt(0);
            }
            this.binder.transact(1, obtain, obtain2, 0);
            obtain2.readException();
        } finally {
            // Both parcels are recycled in finally, so they return to the pool even when transact
            // or readException throws.
            obtain2.recycle();
            obtain.recycle();
        }
    }
}
