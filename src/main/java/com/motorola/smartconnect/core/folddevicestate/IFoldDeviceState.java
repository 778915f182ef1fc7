package com.motorola.smartconnect.core.folddevicestate;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Fold-state proxy of the core service (FoldDeviceStateProxy), handed out by
 * IMotoDesktopManager.getCoreProxyBinder. The core registers with DeviceStateManager on the
 * first registerCallback and forwards each device state to that callback.
 */
public interface IFoldDeviceState extends IInterface {
    String DESCRIPTOR = "com.motorola.smartconnect.core.folddevicestate.IFoldDeviceState";

    void registerCallback(IFoldStateCallback callback) throws RemoteException;

    public static abstract class Stub extends Binder implements IFoldDeviceState {
        static final int TRANSACTION_registerCallback = 1;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A binder from this process is returned as the service object itself; any other binder is
         * wrapped in a Proxy. Null stays null.
         */
        public static IFoldDeviceState asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IFoldDeviceState) {
                return (IFoldDeviceState) iin;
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
                case TRANSACTION_registerCallback: {
                    IFoldStateCallback _callback = IFoldStateCallback.Stub.asInterface(data.readStrongBinder());
                    this.registerCallback(_callback);
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static class Proxy implements IFoldDeviceState {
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
            public void registerCallback(IFoldStateCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    this.remote.transact(TRANSACTION_registerCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
