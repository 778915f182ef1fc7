/*
 * Client-side binder proxy that sends P2P state changes to a remote listener: each call writes the
 * interface token and the state into a parcel and performs transaction 1, waiting for the reply.
 */
package com.motorola.mobiledesktop;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import com.motorola.mobiledesktop.core.wifidirect.IStateListener;

public final class WifiDirectStateListenerProxy implements IStateListener {
    /**
     * Never assigned in this class, so it must be set before any call.
     */
    public IBinder remote;

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this.remote;
    }

    @Override
    public final void onP2pStateAvailable(int state) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.motorola.mobiledesktop.core.wifidirect.IStateListener");
            _data.writeInt(state);
            this.remote.transact(1, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }
}
