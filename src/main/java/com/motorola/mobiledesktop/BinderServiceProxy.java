/*
 * Client-side binder proxy for a remote invalidation service. Each call writes the service
 * descriptor as interface token, then its arguments, into a pooled Parcel and sends it through
 * remote with a fixed transaction code: 1 register, 2 unregister, 3 notify. The receiving side
 * must read the arguments in the same order. Register and unregister wait for a reply, while
 * notify does not.
 */
package com.motorola.mobiledesktop;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class BinderServiceProxy implements RemoteInvalidationService {
    /**
     * Must be assigned before any call, since every method transacts on it and asBinder hands it
     * out.
     */
    public IBinder remote;

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this.remote;
    }

    @Override // com.motorola.mobiledesktop.RemoteInvalidationService
    public final void unregisterCallback(MultiInstanceInvalidationCallback multiInstanceInvalidationCallback, int clientId) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(RemoteInvalidationService.DESCRIPTOR);
            data.writeStrongInterface(multiInstanceInvalidationCallback);
            data.writeInt(clientId);
            this.remote.transact(2, data, reply, 0);
            // Rethrows an exception the remote side wrote into the reply; without it a remote
            // failure would pass unnoticed.
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override // com.motorola.mobiledesktop.RemoteInvalidationService
    public final int registerCallback(MultiInstanceInvalidationCallback multiInstanceInvalidationCallback, String name) {
        try {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(RemoteInvalidationService.DESCRIPTOR);
                data.writeStrongInterface(multiInstanceInvalidationCallback);
                data.writeString(name);
                this.remote.transact(1, data, reply, 0);
                reply.readException();
                // The registration result follows the exception header, so it can only be read
                // after readException.
                return reply.readInt();
            } finally {
                reply.recycle();
                data.recycle();
            }
        } catch (Throwable thrown) {
            // Rethrows any failure unchanged, including a checked RemoteException, even though the
            // method declares no throws clause.
            throw sneakyThrow(thrown);
        }
    }

    @Override // com.motorola.mobiledesktop.RemoteInvalidationService
    public final void notifyInvalidation(int clientId, String[] tables) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
            data.writeInterfaceToken(RemoteInvalidationService.DESCRIPTOR);
            data.writeInt(clientId);
            data.writeStringArray(tables);
            // Flag 1 makes the call one-way, so there is no reply Parcel and remote exceptions are
            // not reported back.
            this.remote.transact(3, data, null, 1);
        } finally {
            data.recycle();
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
