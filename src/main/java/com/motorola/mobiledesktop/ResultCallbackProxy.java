/*
 * Binder client proxy for a result callback. It packs the onResult arguments into a Parcel and
 * sends them to the remote binder as transaction code 1. It then waits for the reply and checks it
 * for a remote exception.
 */
package com.motorola.mobiledesktop;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class ResultCallbackProxy implements ResultCallback2 {
    /**
     * Must be set before onResult is called. asBinder returns it as it is.
     */
    public IBinder remote;

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    @Override
    public final void onResult(int result, long id, String contributor, String originator) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        try {
            // The interface descriptor lets the receiving stub check the caller's interface.
            obtain.writeInterfaceToken("com.alvonor.smartconnect.plugin.IResultCallback");
            // id is written before result, which is not the parameter order. The receiving side
            // must read the values in exactly this order.
            obtain.writeLong(id);
            obtain.writeInt(result);
            obtain.writeString(contributor);
            obtain.writeString(originator);
            this.remote.transact(1, obtain, obtain2, 0);
            // Rethrows an exception reported by the remote side. The finally block recycles both
            // parcels on every path.
            obtain2.readException();
        } finally {
            obtain2.recycle();
            obtain.recycle();
        }
    }
}
