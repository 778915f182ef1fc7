package com.motorola.smartconnect.core.app;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Activity-manager proxy of the core service (ActivityManagerProxy), handed out by
 * IMotoDesktopManager.getCoreProxyBinder. It answers what only a privileged caller may ask the
 * activity manager.
 */
public interface IScActivityManager extends IInterface {
    String DESCRIPTOR = "com.motorola.smartconnect.core.app.IScActivityManager";

    /** The package of the window that has focus; "" when the core cannot tell. */
    String getFocusedWindowApplicationPackageName() throws RemoteException;

    public static abstract class Stub extends Binder implements IScActivityManager {
        static final int TRANSACTION_getFocusedWindowApplicationPackageName = 1;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A binder from this process is returned as the service object itself; any other binder is
         * wrapped in a Proxy. Null stays null.
         */
        public static IScActivityManager asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IScActivityManager) {
                return (IScActivityManager) iin;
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
                case TRANSACTION_getFocusedWindowApplicationPackageName: {
                    String _result = this.getFocusedWindowApplicationPackageName();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static class Proxy implements IScActivityManager {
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
            public String getFocusedWindowApplicationPackageName() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.remote.transact(TRANSACTION_getFocusedWindowApplicationPackageName, _data, _reply, 0);
                    _reply.readException();
                    String _result = _reply.readString();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
