/*
 * Client-side binder stub that sends discovery-state numbers to a remote listener. Each call
 * builds a request parcel, sends it synchronously and rethrows any exception the remote side wrote
 * into the reply.
 */
package com.motorola.mobiledesktop;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class DiscoveryStateListenerProxy implements DiscoveryStateCallback {
    public IBinder remote;

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    @Override
    public final void onDiscoveryStateAvailable(int i) throws RemoteException {
        Parcel parcelObtain = Parcel.obtain();
        Parcel parcelObtain2 = Parcel.obtain();
        try {
            // The token must match the interface name the receiving side checks, or it rejects the
            // call.
            parcelObtain.writeInterfaceToken("com.motorola.mobiledesktop.core.wifidirect.IDiscoveryStateListener");
            parcelObtain.writeInt(i);
            this.remote.transact(1, parcelObtain, parcelObtain2, 0);
            // Turns an exception sent back in the reply into a thrown one here.
            parcelObtain2.readException();
        } finally {
            // Both parcels go back to the pool even when transact or readException throws.
            parcelObtain2.recycle();
            parcelObtain.recycle();
        }
    }
}
