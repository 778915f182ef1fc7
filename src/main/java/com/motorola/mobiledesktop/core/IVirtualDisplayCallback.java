package com.motorola.mobiledesktop.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The first virtual display callback, passed to getVirtualDisplayID on the legacy path. The app
 * takes no action on its events, so it declares no methods and the stub acknowledges every call.
 */
public interface IVirtualDisplayCallback extends IInterface {

    public static abstract class VirtualDisplayCallbackStub extends Binder implements IVirtualDisplayCallback {
        public VirtualDisplayCallbackStub() {
            this.attachInterface(this, "com.motorola.mobiledesktop.core.IVirtualDisplayCallback");
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == 1598968902) {
                reply.writeString("com.motorola.mobiledesktop.core.IVirtualDisplayCallback");
                return true;
            }
            // Calls in the user range carry the token and are acknowledged without being read.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface("com.motorola.mobiledesktop.core.IVirtualDisplayCallback");
                reply.writeNoException();
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
