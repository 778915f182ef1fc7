/*
 * Client-side Binder proxy that forwards onGroupInfoAvailable to a remote IGroupInfoListener as
 * transaction code 1.
 */
package com.motorola.mobiledesktop;

import android.net.wifi.p2p.WifiP2pGroup;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import com.motorola.mobiledesktop.core.wifidirect.IGroupInfoListener;

public final class GroupInfoListenerProxy implements IGroupInfoListener {
    public IBinder remote;

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    @Override // com.motorola.mobiledesktop.GroupInfoListener
    public final void onGroupInfoAvailable(WifiP2pGroup wifiP2pGroup) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        try {
            // The parcel holds the interface token, then flag 1 followed by the group, or flag 0
            // for null. The receiving side must read in the same order.
            obtain.writeInterfaceToken("com.motorola.mobiledesktop.core.wifidirect.IGroupInfoListener");
            if (wifiP2pGroup != null) {
                obtain.writeInt(1);
                wifiP2pGroup.writeToParcel(obtain, 0);
            } else {
                obtain.writeInt(0);
            }
            this.remote.transact(1, obtain, obtain2, 0);
            // Rethrows any exception the remote side wrote into the reply. The finally block still
            // recycles both parcels when that happens.
            obtain2.readException();
        } finally {
            obtain2.recycle();
            obtain.recycle();
        }
    }
}
