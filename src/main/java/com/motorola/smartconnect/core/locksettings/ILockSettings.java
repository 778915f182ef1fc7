package com.motorola.smartconnect.core.locksettings;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Lock-settings proxy of the core service (LockSettingsProxy), handed out by
 * IMotoDesktopManager.getCoreProxyBinder: the separate lock credential of the connected desktop
 * (check it, set it, read its type), kept by the system's LockPatternUtils.
 */
public interface ILockSettings extends IInterface {
    String DESCRIPTOR = "com.motorola.smartconnect.core.locksettings.ILockSettings";

    VerifyCredentialResponse checkScCredential(String credential) throws RemoteException;

    int getScLockCredentialType() throws RemoteException;

    boolean setScLockCredential(String credential) throws RemoteException;

    public static abstract class Stub extends Binder implements ILockSettings {
        static final int TRANSACTION_checkScCredential = 1;
        static final int TRANSACTION_getScLockCredentialType = 2;
        static final int TRANSACTION_setScLockCredential = 3;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A binder from this process is returned as the service object itself; any other binder is
         * wrapped in a Proxy. Null stays null.
         */
        public static ILockSettings asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof ILockSettings) {
                return (ILockSettings) iin;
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
                case TRANSACTION_checkScCredential: {
                    String _credential = data.readString();
                    VerifyCredentialResponse _result = this.checkScCredential(_credential);
                    reply.writeNoException();
                    // Presence marker, then the body, as the tree's other AIDL classes write a
                    // nullable Parcelable.
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_getScLockCredentialType: {
                    int _result = this.getScLockCredentialType();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_setScLockCredential: {
                    String _credential = data.readString();
                    boolean _result = this.setScLockCredential(_credential);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static class Proxy implements ILockSettings {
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
            public VerifyCredentialResponse checkScCredential(String credential) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(credential);
                    this.remote.transact(TRANSACTION_checkScCredential, _data, _reply, 0);
                    _reply.readException();
                    VerifyCredentialResponse _result = _reply.readInt() != 0 ? VerifyCredentialResponse.CREATOR.createFromParcel(_reply) : null;
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getScLockCredentialType() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.remote.transact(TRANSACTION_getScLockCredentialType, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean setScLockCredential(String credential) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(credential);
                    this.remote.transact(TRANSACTION_setScLockCredential, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
