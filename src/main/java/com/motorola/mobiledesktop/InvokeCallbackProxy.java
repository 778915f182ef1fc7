/*
 * Forwards invoke callbacks to a remote binder as one-way transactions marked with the
 * IInvokeCallback interface token. Each call writes a fresh parcel and sends it with its
 * transaction code: 1 for a result, 2 for an error, 3 for a state change. The parcel is recycled
 * whatever happens, and no reply is read. The remote field must be set before any call.
 */
package com.motorola.mobiledesktop;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.motorola.actioncore.api.InvokeException;
import com.motorola.actioncore.api.InvokeResult;

public final class InvokeCallbackProxy implements ActionCallback2 {
    public IBinder remote;

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    @Override
    public final void onResult(InvokeResult result) {
        try {
            Parcel _data = Parcel.obtain();
            try {
                _data.writeInterfaceToken("com.motorola.actioncore.api.IInvokeCallback");
                // A leading int tells the receiver whether a parcelable follows. It writes 1
                // followed by the result's fields, or 0 alone for null.
                if (result != null) {
                    _data.writeInt(1);
                    result.writeToParcel(_data, 0);
                } else {
                    _data.writeInt(0);
                }
                // One-way transaction.
                this.remote.transact(1, _data, null, 1);
            } finally {
                // Recycling in finally returns the parcel even when transact throws.
                _data.recycle();
            }
        } catch (Throwable thrown) {
            // A RemoteException from transact leaves this method undeclared and unchecked.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void onError(InvokeException error) {
        try {
            Parcel _data = Parcel.obtain();
            try {
                _data.writeInterfaceToken("com.motorola.actioncore.api.IInvokeCallback");
                if (error != null) {
                    _data.writeInt(1);
                    error.writeToParcel(_data, 0);
                } else {
                    _data.writeInt(0);
                }
                // This uses the same null-flag layout as onResult, but with transaction code 2.
                this.remote.transact(2, _data, null, 1);
            } finally {
                _data.recycle();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void onStateChanged(int newState) throws RemoteException {
        Parcel _data = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.motorola.actioncore.api.IInvokeCallback");
            // The state is sent as a bare int with no null flag.
            _data.writeInt(newState);
            this.remote.transact(3, _data, null, 1);
        } finally {
            _data.recycle();
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
