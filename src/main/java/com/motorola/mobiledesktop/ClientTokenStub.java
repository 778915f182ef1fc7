/*
 * A binder object that answers only the interface-descriptor query, replying with the IClientToken
 * descriptor string. Every other transaction code goes to the base Binder. It holds no state and
 * returns itself as its binder.
 */
package com.motorola.mobiledesktop;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class ClientTokenStub extends Binder implements RemoteServiceInterface {
    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this;
    }

    @Override // android.os.Binder
    public final boolean onTransact(int i, Parcel data, Parcel reply, int i2) throws RemoteException {
        // 1598968902 is INTERFACE_TRANSACTION
        if (i != 1598968902) {
            return super.onTransact(i, data, reply, i2);
        }
        reply.writeString("com.motorola.mobiledesktop.core.uinput.IClientToken");
        return true;
    }
}
