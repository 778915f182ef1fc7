package com.motorola.mobiledesktop;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Client proxy of the AI personal-knowledge-base service "com.motorola.ai.pkb.IPkbService": wraps
 * the remote binder ServiceConnectionHandler gets from the PkbManager's bind (transactions 3 and 4
 * register and unregister the callback stub through remote). Transactions 1 and 2 are read here
 * as the embedding and query calls ahead of them; each returns the query id the callback's result
 * (TaskRunnable5 kind 1) carries.
 */
public final class PkbStub implements PkbService {
    public IBinder remote;

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this.remote;
    }

    /** Hands the picked documents to the service for embedding; returns the query id. */
    public final long embedEntries(List uris) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.motorola.ai.pkb.IPkbService");
            data.writeTypedList(uris);
            this.remote.transact(1, data, reply, 0);
            reply.readException();
            return reply.readLong();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /** Asks the knowledge base about key; returns the query id the result arrives under. */
    public final long query(String key) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.motorola.ai.pkb.IPkbService");
            data.writeString(key);
            this.remote.transact(2, data, reply, 0);
            reply.readException();
            return reply.readLong();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
