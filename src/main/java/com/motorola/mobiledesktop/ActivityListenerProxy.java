package com.motorola.mobiledesktop;

import android.content.ComponentName;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client-side binder proxy of IActivityListener; writes the fields in the order
 * ActivityListenerStub reads them.
 */
public final class ActivityListenerProxy implements ActivityListener {
    public IBinder remote;

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    @Override
    public final void onTopActivityChanged(int displayId, ComponentName topActivity, int userId) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.motorola.mobiledesktop.core.companion.virtual.IActivityListener");
            data.writeInt(displayId);
            // A flag before the component tells the reader whether one follows.
            if (topActivity != null) {
                data.writeInt(1);
                topActivity.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            data.writeInt(userId);
            this.remote.transact(1, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final void onDisplayEmpty(int displayId) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.motorola.mobiledesktop.core.companion.virtual.IActivityListener");
            data.writeInt(displayId);
            this.remote.transact(2, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
