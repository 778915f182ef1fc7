package com.motorola.mobiledesktop;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Proxy for a remote "com.motorola.mobiledesktop.IWidgetsPackageCallback", the callback given to
 * MyWidgetsService.getPackageInfo (IMyWidgetsInterface transaction 1). MyWidgetsStub wraps the
 * caller's binder in it; onPackageInfo hands the card view bundle back to the caller.
 */
public final class PackageInfoCallbackStub implements CdmCallback {
    public IBinder remote;

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    /**
     * Transaction 1: a leading 1 when a Bundle follows, 0 for a null bundle (no card was made).
     * An exception the remote side writes into the reply is thrown here.
     */
    public final void onPackageInfo(Bundle bundle) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.motorola.mobiledesktop.IWidgetsPackageCallback");
            if (bundle != null) {
                data.writeInt(1);
                bundle.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            this.remote.transact(1, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
