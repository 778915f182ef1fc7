/*
 * Passes package-change Intents over Binder; the stub decodes transaction 1 into an optional
 * Intent and calls onPackageChange, which a subclass implements.
 */
package com.motorola.mobiledesktop.core;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IPackageChangeCallback extends IInterface {

    public void onPackageChange(Intent intent);

    public static abstract class PackageChangeCallbackStub extends Binder implements IPackageChangeCallback {

        public PackageChangeCallbackStub() {
            this.attachInterface(this, "com.motorola.mobiledesktop.core.IPackageChangeCallback");
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case 1598968902:
                    reply.writeString("com.motorola.mobiledesktop.core.IPackageChangeCallback");
                    return true;
                case 1:
                    data.enforceInterface("com.motorola.mobiledesktop.core.IPackageChangeCallback");
                    // A zero marker int means the sender passed null, so onPackageChange can
                    // receive null. Any nonzero marker means a parcelled Intent follows, which
                    // Intent.CREATOR rebuilds.
                    Intent intent = 0 != data.readInt() ? Intent.CREATOR.createFromParcel(data) : null;
                    this.onPackageChange(intent);
                    // Written after the handler returns, this tells the caller the call completed
                    // without an exception.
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
