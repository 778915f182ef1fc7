package com.motorola.mobiledesktop;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Client side of a plugin's com.alvonor.smartconnect.plugin.IDeviceListener binder. Transaction 1
 * hands over the paired-device list (PluginRemoteClient items); 2 (unpaired) and 3 (paired) are
 * sent by DeviceListenerNotifier through remote.
 */
public final class DeviceListener implements IInterface {
    public IBinder remote;

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    public final void onPairedDeviceChanged(List devices) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.alvonor.smartconnect.plugin.IDeviceListener");
            data.writeTypedList(devices);
            this.remote.transact(1, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
