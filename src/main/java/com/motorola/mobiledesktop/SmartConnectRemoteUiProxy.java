/*
 * Client-side Binder proxy that packs each call into a Parcel and runs it as a transaction on the
 * remote IBinder. attachView uses code 3, sendMotionEvent 4 and sendGenericMotionEvent 5. Each
 * call writes the interface token and then a null string before its arguments. It then reads any
 * remote exception, and then an int that is true when nonzero.
 */
package com.motorola.mobiledesktop;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.MotionEvent;

public final class SmartConnectRemoteUiProxy implements PluginHandle {
    /**
     * Binder of the remote service; it must be set before any call, and asBinder returns it.
     */
    public IBinder remote;

    public final boolean sendMotionEvent(MotionEvent motionEvent) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken("com.alvonor.smartconnect.plugin.ISmartConnectIotRemoteUIApi");
            data.writeString((String) null);
            boolean result = true;
            // Nullable event: a 1 flag followed by the event's parcel, or a lone 0 when the event
            // is null.
            if (motionEvent != null) {
                data.writeInt(1);
                motionEvent.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }

            remote.transact(4, data, reply, 0);
            // readException rethrows an exception written into the reply by the remote side,
            // before the result is read.
            reply.readException();
            return reply.readInt() == 0 ? false : result;
        } finally {
            // Both parcels are recycled on every path, exceptions included.
            reply.recycle();
            data.recycle();
        }
    }

    public final boolean attachView(int tuiWidth, int tuiHeight, IBinder surfaceBinder, ServiceBinderStub binderStub) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken("com.alvonor.smartconnect.plugin.ISmartConnectIotRemoteUIApi");
            data.writeString((String) null);
            data.writeInt(0);
            data.writeInt(tuiWidth);
            data.writeInt(tuiHeight);
            data.writeStrongBinder(surfaceBinder);
            data.writeStrongInterface(binderStub);
            remote.transact(3, data, reply, 0);
            reply.readException();
            boolean reply2 = reply.readInt() != 0;
            return reply2;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public final boolean sendGenericMotionEvent(MotionEvent motionEvent) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken("com.alvonor.smartconnect.plugin.ISmartConnectIotRemoteUIApi");
            data.writeString((String) null);
            boolean result = true;
            if (motionEvent != null) {
                data.writeInt(1);
                motionEvent.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }

            remote.transact(5, data, reply, 0);
            reply.readException();
            return reply.readInt() == 0 ? false : result;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }
}
