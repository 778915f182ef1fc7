/*
 * Client-side binder proxy for the IActionListener interface. Each callback writes the interface
 * token and any arguments into a Parcel, sends it through the held binder with a transaction code
 * (1 for onSuccess, 2 for onFailure) and rethrows any exception carried back in the reply. The
 * binder field must be set before either callback is called.
 */
package com.motorola.mobiledesktop;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import com.motorola.mobiledesktop.core.wifidirect.IActionListener;

public final class ActionListenerProxy implements IActionListener {
    public IBinder binder;

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }

    @Override
    public final void onFailure(int code) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.motorola.mobiledesktop.core.wifidirect.IActionListener");
            _data.writeInt(code);
            // Flags 0 make this a synchronous call that blocks until the remote side replies.
            this.binder.transact(2, _data, _reply, 0);
            _reply.readException();
        } finally {
            // Both parcels are recycled in finally, so they go back to the pool even when transact
            // or readException throws.
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public final void onSuccess() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.motorola.mobiledesktop.core.wifidirect.IActionListener");
            this.binder.transact(1, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }
}
