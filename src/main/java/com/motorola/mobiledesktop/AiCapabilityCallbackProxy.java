/*
 * Binder client proxy that sends a JSON string to a remote callback. notifyMessage writes the
 * interface token and the string into a Parcel, calls transaction code 1 on remote, and rethrows
 * any exception the remote side put in the reply.
 */
package com.motorola.mobiledesktop;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class AiCapabilityCallbackProxy implements RemoteMessageCallback {
    /**
     * Must be set before notifyMessage is called, because transact is invoked on it directly.
     */
    public IBinder remote;

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    @Override
    public final void notifyMessage(String jsonString) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.alvonor.smartconnect.plugin.IAiCapabilityChangedCallback");
            data.writeString(jsonString);
            // Flags 0 make the call synchronous, so the reply can then be checked for a remote
            // exception.
            this.remote.transact(1, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
