/*
 * Server-side Binder base for the IGattRequestCallback interface: onTransact unpacks incoming
 * calls into onGattRequestResult, which subclasses implement, and the constructor registers this
 * object under the interface descriptor.
 */
package com.motorola.mobiledesktop;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.motorola.bleservice.IGattRequestCallback;

public abstract class GattRequestCallbackStub extends Binder implements IGattRequestCallback {
    public GattRequestCallbackStub() {
        attachInterface(this, "com.motorola.bleservice.IGattRequestCallback");
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this;
    }

    @Override // android.os.Binder
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes 1 to 16777215 must carry the matching interface token; other codes skip the check.
        if (code >= 1 && code <= 16777215) {
            data.enforceInterface("com.motorola.bleservice.IGattRequestCallback");
        }
        if (code != 1598968902) {
            // Code 1 carries one int, handed to onGattRequestResult; unknown codes go to Binder's
            // default handling.
            if (code == 1) {
                onGattRequestResult(data.readInt());
                reply.writeNoException();
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }
        reply.writeString("com.motorola.bleservice.IGattRequestCallback");
        return true;
    }
}
