package com.motorola.mobiledesktop.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Told by the core service when the primary clip changes while an RDP session is active. The
 * descriptor keeps the service's spelling ("Pimary").
 */
public interface IRdpPimaryClipChangedListener extends IInterface {
    void onRdpPrimaryClipChanged();

    public static abstract class RdpPrimaryClipListener extends Binder implements IRdpPimaryClipChangedListener {
        public RdpPrimaryClipListener() {
            this.attachInterface(this, "com.motorola.mobiledesktop.core.IRdpPimaryClipChangedListener");
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case 1598968902:
                    reply.writeString("com.motorola.mobiledesktop.core.IRdpPimaryClipChangedListener");
                    return true;
                case 1:
                    data.enforceInterface("com.motorola.mobiledesktop.core.IRdpPimaryClipChangedListener");
                    this.onRdpPrimaryClipChanged();
                    reply.writeNoException();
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
