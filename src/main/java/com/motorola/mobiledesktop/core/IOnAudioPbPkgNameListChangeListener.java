package com.motorola.mobiledesktop.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Told by the core service which packages are playing audio now, registered through
 * IMotoDesktopManager.registerOnAudioPbPkgNameListChangeListener. The names come as one string,
 * separated by semicolons; empty or null when nothing plays.
 */
public interface IOnAudioPbPkgNameListChangeListener extends IInterface {
    String DESCRIPTOR = "com.motorola.mobiledesktop.core.IOnAudioPbPkgNameListChangeListener";

    void onAudioPbPkgNameListChanged(String pkgNames) throws RemoteException;

    public static abstract class Stub extends Binder implements IOnAudioPbPkgNameListChangeListener {
        static final int TRANSACTION_onAudioPbPkgNameListChanged = 1;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IOnAudioPbPkgNameListChangeListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IOnAudioPbPkgNameListChangeListener) {
                return (IOnAudioPbPkgNameListChangeListener) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                case TRANSACTION_onAudioPbPkgNameListChanged: {
                    String _pkgNames = data.readString();
                    this.onAudioPbPkgNameListChanged(_pkgNames);
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static class Proxy implements IOnAudioPbPkgNameListChangeListener {
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void onAudioPbPkgNameListChanged(String pkgNames) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(pkgNames);
                    this.remote.transact(TRANSACTION_onAudioPbPkgNameListChanged, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
