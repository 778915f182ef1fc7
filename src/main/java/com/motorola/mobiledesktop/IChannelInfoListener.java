package com.motorola.mobiledesktop;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Client side of a plugin's com.alvonor.smartconnect.plugin.IChannelInfoListener binder.
 * Transaction 1 hands over the ChannelInfo list; 2 (available) and 3 (closed) are sent by
 * ChannelInfoNotifier through remote.
 */
public final class IChannelInfoListener implements IInterface {
    public IBinder remote;

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    public final void onChannelInfoChanged(List channels) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.alvonor.smartconnect.plugin.IChannelInfoListener");
            data.writeTypedList(channels);
            this.remote.transact(1, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
