/*
 * Client-side Binder proxy for a remote message listener. notifyMessage writes the interface token
 * and its four arguments into a Parcel, then sends transaction code 1 synchronously and rethrows
 * any exception reported in the reply.
 */
package com.motorola.mobiledesktop;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class RecvMsgListenerProxy implements IInterface {
    public IBinder remote;

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    public final void notifyMessage(int type, int id, String text, String extra) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // The token and the order of the writes must match what the receiving stub reads, or
            // that side rejects or misreads the call.
            data.writeInterfaceToken("com.alvonor.smartconnect.plugin.IRecvMsgListener");
            data.writeInt(type);
            data.writeInt(id);
            data.writeString(text);
            data.writeString(extra);
            // Flags 0 make this a blocking call that waits for the reply Parcel.
            this.remote.transact(1, data, reply, 0);
            // Rethrows any exception the remote side wrote into the reply.
            reply.readException();
            reply.recycle();
            data.recycle();
        } catch (Throwable th) {
            reply.recycle();
            data.recycle();
            throw th;
        }
    }
}
