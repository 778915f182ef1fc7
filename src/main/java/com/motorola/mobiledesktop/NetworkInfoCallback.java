/*
 * Binder callback interface that delivers a NetworkInfo to a receiver, possibly in another
 * process.
 */
package com.motorola.mobiledesktop;

import android.net.NetworkInfo;
import android.os.IInterface;
import android.os.RemoteException;

public interface NetworkInfoCallback extends IInterface {
    void onNetworkInfoAvailable(NetworkInfo networkInfo) throws RemoteException;
}
