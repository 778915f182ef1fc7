/*
 * Forwards calls to a remote service through the held IBinder. Each method writes the interface
 * token and its arguments into a fresh Parcel, sends it under a fixed transaction code and reads
 * the reply. The binder field must be set before any call. Both parcels are recycled in finally,
 * so they are released even when the call throws. A RemoteException from transact is rethrown as
 * an unchecked RuntimeException. reply.readException rethrows any exception the remote side wrote
 * into the reply before the result is read.
 */
package com.motorola.mobiledesktop;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class BinderHolder implements PackageInfoService {
    private static final String DESCRIPTOR = "com.motorola.mobiledesktop.IMyWidgetsInterface";
    public IBinder binder;

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }

    /*
     * Client side of "com.motorola.mobiledesktop.IMyWidgetsInterface" (MyWidgetsStub.asInterface
     * wraps a remote binder in it): each call writes what MyWidgetsStub.onTransact reads for the
     * same transaction code and reads its reply.
     */

    @Override
    public final IBinder getMessenger() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            // Code 4 returns only a binder in the reply, and readStrongBinder yields null if the
            // service wrote none.
            this.binder.transact(4, data, reply, 0);
            reply.readException();
            return reply.readStrongBinder();
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final void getPackageInfo(String str, IBinder iBinder, int i, int i2, int i3, CdmCallback packageInfoCallback) {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeString(str);
            data.writeStrongBinder(iBinder);
            data.writeInt(i);
            data.writeInt(i2);
            data.writeInt(i3);
            // A null callback is sent as a null binder, so the service gets no object to call back
            // on.
            data.writeStrongBinder(packageInfoCallback != null ? packageInfoCallback.asBinder() : null);
            // Flag 0 makes this a two-way call: transact blocks until the reply arrives, even
            // though the reply is only checked for an exception.
            this.binder.transact(1, data, reply, 0);
            reply.readException();
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final Bundle reGetPackageInfo(String str) {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeString(str);
            this.binder.transact(2, data, reply, 0);
            reply.readException();
            // A leading 0 means the service had no card for the token.
            return reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(reply) : null;
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final void registerRemovePackageCallback(RemovePackageCallback removePackageCallback) {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            // As in getPackageInfo, a null callback goes over as a null binder rather than failing
            // here.
            data.writeStrongBinder(removePackageCallback != null ? removePackageCallback.asBinder() : null);
            this.binder.transact(3, data, reply, 0);
            reply.readException();
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
