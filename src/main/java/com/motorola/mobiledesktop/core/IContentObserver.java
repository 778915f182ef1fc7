/*
 * Delivers content-change notifications over Binder; the stub decodes transaction 1 into a
 * self-change flag, an optional Uri and a user id, then calls onChange.
 */
package com.motorola.mobiledesktop.core;

import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IContentObserver extends IInterface {
    void onChange(boolean selfChange, Uri uri, int userId);

    public static  abstract  class ContentObserverStub extends Binder implements IContentObserver {
        public ContentObserverStub() {
            this.attachInterface(this, "com.motorola.mobiledesktop.core.IContentObserver");
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case 1598968902:
                    reply.writeString("com.motorola.mobiledesktop.core.IContentObserver");
                    return true;
                case 1:
                    data.enforceInterface("com.motorola.mobiledesktop.core.IContentObserver");
                    // The flag travels as an int, so any nonzero value reads as true.
                    boolean selfChange = data.readInt() != 0;
                    // A leading int of 0 marks a null Uri; otherwise the Uri follows and is
                    // rebuilt by its CREATOR, so the reads must stay in this order.
                    Uri uri = data.readInt() != 0 ? Uri.CREATOR.createFromParcel(data) : null;
                    int userId = data.readInt();
                    this.onChange(selfChange, uri, userId);
                    // This branch writes nothing to reply, not even a no-exception marker.
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }

}
